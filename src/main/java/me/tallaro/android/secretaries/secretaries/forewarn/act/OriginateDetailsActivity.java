/*
 * Shows the details of one treaty whose id arrives as the "id" intent extra. After the title is
 * set, initView prepares a horizontal image strip that stays hidden until there are images.
 * initData then requests the treaty by id and passes the parsed "treatyInfo" object to setView,
 * which fills the text fields, decides the save button's visibility and loads comma-separated
 * image URLs into the strip. Tapping an image opens MultiPhotoViewActivity at that image, and the
 * save button opens DefaultRatingActivity for the same id.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.MultiPhotoViewActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.SecretariesConstant;
import me.tallaro.android.secretaries.secretaries.forewarn.data.FindTreatyEntity;
import me.tallaro.android.secretaries.secretaries.forewarn.request.FindTreatyRequest;
import me.tallaro.android.secretaries.secretaries.forewarn.view.ItemRecylerForeWarnCompt;
import me.tallaro.android.secretaries.secretaries.rating.act.DefaultRatingActivity;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class OriginateDetailsActivity extends CmTitleBarActivity {
    @Bind(R.id.list_image)
    RecyclerView listImage;
    @Bind(R.id.tv_happen_time)
    FontTextView happenTime;
    @Bind(R.id.tv_happen_address)
    FontTextView happenAddress;
    @Bind(R.id.tv_specific_address)
    FontTextView specificAddress;
    @Bind(R.id.tv_appoint_object)
    FontTextView appointObject;
    @Bind(R.id.tv_appoint_object_phone)
    FontTextView appointObjectPhone;
    @Bind(R.id.tv_opposite_side)
    FontTextView oppositeSide;
    @Bind(R.id.tv_opposite_side_phone)
    FontTextView oppositeSidePhone;
    @Bind(R.id.tv_appoint_deadline)
    FontTextView appointDeadline;
    @Bind(R.id.tv_event_details)
    FontTextView eventDetails;
    /**
     * Holds the image URLs; the whole list is passed to the photo viewer so it can page through
     * every image.
     */
    private QuickRecyclerAdapter<String> mAdapter;
    @Bind(R.id.btn_save)
    FontButton save;
    /**
     * -1 means the extra was missing; initData then sends no request and the fields keep their
     * layout text.
     */
    private long id = -1;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_originate_details;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        // initView runs before initData so that mAdapter and the strip exist by the time the reply
        // reaches setView.
        setCmTitle(R.string.originate_details);
        initView();
        initData();
    }

    private void initView() {
        mAdapter = new QuickRecyclerAdapter<String>(this, R.layout.compt_recyler_forewarn_older) {
            @Override
            protected void convert(final RecyclerView.ViewHolder vh, final String url) {
                ItemRecylerForeWarnCompt mView = (ItemRecylerForeWarnCompt) vh.itemView;
                mView.setOriginateDetailsData(url);
                mView.getDelete().setVisibility(View.GONE);
                // The listener reads vh.getAdapterPosition at click time, so the index stays
                // correct if items shift after binding.
                vh.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplication(), MultiPhotoViewActivity.class);
                        // putStringArrayListExtra takes an ArrayList, hence the cast of the
                        // adapter's list.
                        intent.putStringArrayListExtra("extra_image_url", (ArrayList<String>) mAdapter.getList());
                        intent.putExtra("extra_image_select_index", vh.getAdapterPosition());
                        // SINGLE_TOP reuses the viewer when it is already on top instead of
                        // stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }
                });
            }
        };
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        listImage.setLayoutManager(llm);
        listImage.setAdapter(mAdapter);
        listImage.setVisibility(View.GONE);
    }

    private void initData() {
        id = getIntent().getLongExtra("id", -1);
        if (id != -1) {
            FindTreatyRequest request = new FindTreatyRequest();
            request.setId(id);
            // The loading dialog is dismissed on both the success path and the error path.
            showLoading();
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String s) {
                    dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The treaty sits under "treatyInfo". Any parse failure is logged and shown,
                        // and the fields keep their layout text.
                        FindTreatyEntity entity = JSON.parseObject(jsonObject.getString("treatyInfo"), FindTreatyEntity.class);
                        setView(entity);
                    } catch (Exception e) {
                        Log.e("OriginateDetailsActivity", "Failed to show treaty details", e);
                        ToastUtils.show(getApplication(), e.toString());
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(), message);
                }
            });
        }
    }

    private void setView(FindTreatyEntity entity) {
        if (entity != null) {
            happenTime.setText(getString(R.string.happen_time_what, entity.getStartTime()));
            // Province, city and county are joined with tab separators, and null parts are
            // skipped: "P", null, "C" gives "P\tC", while a null province with city "B" gives
            // "\tB".
            String address = "";
            if (entity.getProvinceName() != null) {
                address = address + entity.getProvinceName();
            }
            if (entity.getCityName() != null) {
                address = address + "\t" + entity.getCityName();
            }
            if (entity.getCountyName() != null) {
                address = address + "\t" + entity.getCountyName();
            }
            happenAddress.setText(getString(R.string.happen_address_what, address));
            specificAddress.setText(getString(R.string.specific_address_what, entity.getSendAddress()));
            // Null names and phones become empty strings so the formatted labels do not show the
            // word null.
            String partyName = entity.getPartyName() == null ? "" : entity.getPartyName();
            String name = entity.getAppointName() == null ? "" : entity.getAppointName();
            String phone = entity.getAppointPhone() == null ? "" : entity.getAppointPhone();
            String pPhone = entity.getPartyPhone() == null ? "" : entity.getPartyPhone();
            appointObject.setText(getString(R.string.appoint_object_who, name));
            appointObjectPhone.setText(getString(R.string.appoint_object_who_phone, phone));
            oppositeSide.setText(getString(R.string.opposite_side_who, partyName));
            oppositeSidePhone.setText(getString(R.string.opposite_side_who_phone, pPhone));
            appointDeadline.setText(getString(R.string.appoint_deadline_what, entity.getEndTime()));
            eventDetails.setText(entity.getContent());
            // States 1 and 2 make the save button visible; any other state leaves its layout
            // visibility as it is.
            switch (entity.getState()) {
                case 1:
                    save.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    save.setVisibility(View.VISIBLE);
                    break;


            }
            // Images arrive as one comma-separated string: "a.jpg,b.jpg" gives two URLs, and a
            // value without a comma gives one. String.split drops trailing empty parts, so
            // "a.jpg," also gives one.
            if (!TextUtils.isEmpty(entity.getImages())) {
                List<String> data = new ArrayList<>();
                if (entity.getImages().contains(",")) {
                    String[] arayImg = entity.getImages().split(",");
                    for (int i = 0; i < arayImg.length; i++) {
                        data.add(arayImg[i]);
                    }
                } else {
                    data.add(entity.getImages());
                }
                listImage.setVisibility(View.VISIBLE);
                // Clearing first keeps a second load from adding duplicate thumbnails.
                mAdapter.clear();
                mAdapter.addAll(data);
            }
        }
    }

    @OnClick({R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {


            // Sends ORIGINATE_ACTIVITY as "request_code" and the treaty id as "id". The rating
            // screen is opened with startActivity, so no result comes back to this activity.
            case R.id.btn_save:
                Intent intent = new Intent(OriginateDetailsActivity.this, DefaultRatingActivity.class);
                intent.putExtra("request_code", SecretariesConstant.RequestCode.ORIGINATE_ACTIVITY);
                intent.putExtra("id", id);
                startActivity(intent);
                break;


        }
    }


}
