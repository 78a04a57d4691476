/*
 * Collects an enterprise review and sends it through the comment repository. Score labels are
 * loaded into a five-column grid, and the user picks one label plus a happen time, happen address,
 * company name, industry, work city and current position. sendComments runs isSend, shows loading,
 * reports false to the callback and asks headCompt to upload media. headCompt's upload callback
 * then builds the payload with getData, serializes it with Gson and calls saveRating with type 2.
 * The header switch, mirrored in isChecked, decides whether the detail fields are validated and
 * included in the payload.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.base.act.SelectIndustryActivity;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.SelectAddressDialog;
import me.tallaro.android.base.dialog.SelectDateTimeDialog;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.base.entity.comments.GetScoreItemListData;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.wheel.model.AreaModel;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.acts.SelectCurrentPositionActivity;
import me.tallaro.android.secretaries.module.comments.data.AddressEntity;
import me.tallaro.android.secretaries.module.comments.data.SendCommentsData;
import me.tallaro.android.secretaries.module.comments.inter.ISendCallback;
import me.tallaro.android.secretaries.module.comments.view.GetScoreCompt;
import me.tallaro.android.secretaries.module.comments.view.SendCommentsHeadCompt;
import me.tallaro.android.secretaries.module.oath.view.InputLayoutRatingCompt;

/**
 * Serves as click listener for tvCurrAddress and viewBg, but onClick acts only on tvCurrAddress,
 * so taps on viewBg are consumed with no action.
 */
public class CompanyCommentsFrag extends BaseFragment implements View.OnClickListener {

    private SendCommentsHeadCompt headCompt;

    /**
     * Mirrors the header switch and gates the detail section in both getData and isSend.
     */
    private boolean isChecked;
    private RecyclerView listLabel;
    private QuickRecyclerAdapter<GetScoreItemListData> mLabelAdapter;
    private InputLayoutRatingCompt inputHappenTime, inputCompanyName, inputIndustry, inputCity;
    private AddressEntity addressDetail;
    private TextView tvCurrAddress;
    private View viewBg;
    /**
     * Empty until a label is tapped; isSend rejects an empty value while the switch is on.
     */
    private String tagId = "";
    /**
     * Stays 0 until a time is confirmed; 0 passes the future-time check and is then sent as "0".
     */
    private long happenTimeInMillis;
    private SelectDateTimeDialog appointTimeDialog;
    /**
     * Created on first tap and reused, so later taps reopen it at the last chosen time.
     */
    private SelectDateTimeDialog happenTimeDialog;
    private InputLayoutRatingCompt inputHappenAddress;
    private InputLayoutRatingCompt inputAddressDetail;
    /**
     * These three come from the happen-address dialog and are overwritten on every pick, even when
     * one of them is null.
     */
    private AreaModel province;
    private AreaModel city;
    private AreaModel area;
    /**
     * Set from the industry picker result under request code 1103; getData uses only its name.
     */
    private GetIndustryTypesEntity industryTypesEntity;
    /**
     * Receives false when a send starts and true when the upload fails or the save completes.
     */
    private ISendCallback callback;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_company_comments;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
        initData();
    }

    private void initView(View view) {
        headCompt = (SendCommentsHeadCompt) view.findViewById(R.id.headCompt);
        listLabel = (RecyclerView) view.findViewById(R.id.listLabel);
        viewBg = view.findViewById(R.id.viewBg);
        inputHappenTime = (InputLayoutRatingCompt) view.findViewById(R.id.inputHappenTime);
        inputHappenAddress = (InputLayoutRatingCompt) view.findViewById(R.id.inputHappenAddress);
        inputAddressDetail = (InputLayoutRatingCompt) view.findViewById(R.id.inputAddressDetail);
        inputCompanyName = (InputLayoutRatingCompt) view.findViewById(R.id.inputCompanyName);
        inputIndustry = (InputLayoutRatingCompt) view.findViewById(R.id.inputIndustry);
        inputCity = (InputLayoutRatingCompt) view.findViewById(R.id.inputArea);

        tvCurrAddress = (TextView) view.findViewById(R.id.tvCurrAddress);
        inputCompanyName.setRightIcon(R.mipmap.ic_comments_company);

        tvCurrAddress.setOnClickListener(this);
        viewBg.setOnClickListener(this);

        // Five label cells per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),5);
        listLabel.setLayoutManager(layoutManager);
        mLabelAdapter = new QuickRecyclerAdapter<GetScoreItemListData>(R.layout.compt_get_score) {
            @Override
            protected void onBindView(View view, final int position, GetScoreItemListData item) {
                // The item layout compt_get_score inflates a GetScoreCompt, so the cast holds for
                // every row.
                GetScoreCompt getScoreCompt = (GetScoreCompt) view;
                getScoreCompt.setData(item);

                getScoreCompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the position captured at bind time to pick the label.
                        selectLabelChage(position);
                    }
                });
            }
        };
        listLabel.setAdapter(mLabelAdapter);


        // Applies the current field value before attaching the listener, so this initial set does
        // not fire the listener.
        headCompt.getSwitchCompt().setChecked(isChecked);
        headCompt.getSwitchCompt().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Qualified because the parameter shadows the field of the same name.
                CompanyCommentsFrag.this.isChecked = isChecked;
                // viewBg is shown while the switch is off and hidden while it is on.
                viewBg.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            }
        });

        setOnClick();
    }

    private void setOnClick() {
        // Invoked by headCompt once its images and voices are uploaded; the save happens only
        // here.
        headCompt.setCallback(new SendCommentsHeadCompt.uploadImagesVoiceCallback() {
            @Override

            public void callback(String images, String voices) {
                // Built at upload time, so the payload reflects the fields as they are after the
                // upload, not when send was tapped.
                SendCommentsData sendCommentsData = getData();
                sendCommentsData.setRatingPics(images);
                sendCommentsData.setVoices(voices);
                // Posts the payload as JSON with type 2, which this fragment uses for enterprise
                // comments.
                RepoProvider.getInstance().getCommentRepo().saveRating(new Gson().toJson(sendCommentsData),2).subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onResult(aBoolean);
                    }

                    protected void onResult(Boolean result){
                        if(result){
                            // Only a true result closes the host activity; false keeps the form
                            // open.
                            getActivity().finish();
                        }
                    }
                    @Override
                    protected void _onError(String code, String message) {
                        // Error code "1001" additionally makes headCompt mark its text as invalid
                        // before the toast.
                        if(code.equals("1001")){
                            headCompt.updateTextError(true);
                        }
                        ToastUtils.show(getContext(),message);
                    }

                    @Override
                    protected void _onComplete() {
                        // Tells the host that sending has ended, mirroring the false sent in
                        // sendComments.
                        if(callback != null)
                            callback.sendCallback(true);
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to addSubscription, unlike the label request in
                        // initData.
                        addSubscription(d);
                    }
                });

            }

            // Upload failure path: nothing is saved, loading is dismissed and the host is told
            // sending ended.
            @Override
            public void error(String message) {
                ToastUtils.show(getContext(), message);
                dismissLoading();
                if(callback != null)
                    callback.sendCallback(true);
            }
        });

        inputHappenTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard before the picker opens.
                KeyboardUtils.hideKeyboard(inputHappenTime.getEditText(), getActivity());
                if (happenTimeDialog == null) {
                    happenTimeDialog = new SelectDateTimeDialog();
                    happenTimeDialog.setResultHandler(new SelectDateTimeDialog.DialogOKButtonClickListener() {
                        @Override
                        public void onConfirm(Calendar calendar) {
                            // The stored millis feed validation, the payload and the dialog's
                            // initial value on the next open.
                            happenTimeInMillis = calendar.getTimeInMillis();
                            // Shows a four-digit year, dot-separated month and day, and a 24-hour
                            // time.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
                            inputHappenTime.setText(sdf.format(calendar.getTime()));
                        }
                    });
                }
                // Passes the previous selection, or 0 before any pick.
                happenTimeDialog.show(getFragmentManager(), happenTimeInMillis);
            }
        });

        inputHappenAddress.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(inputHappenAddress.getEditText(), getActivity());
                // A new dialog per tap; the callback dismisses it only after a complete selection.
                final SelectAddressDialog selectAddressDialog = new SelectAddressDialog();
                selectAddressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel province, AreaModel city, AreaModel area) {
                        // Stored before the null check, so an incomplete pick still replaces the
                        // regions while the text and dialog stay unchanged.
                        CompanyCommentsFrag.this.province = province;
                        CompanyCommentsFrag.this.city = city;
                        CompanyCommentsFrag.this.area = area;
                        if (province == null || city == null || area == null) {
                            return;
                        }
                        StringBuilder addressName = new StringBuilder();
                        // Joins the names with two spaces, for example "P  C  A" for province P,
                        // city C and area A.
                        addressName.append(province.getName()).append("  ").append(city.getName()).append("  ")
                                .append(area.getName());
                        inputHappenAddress.setText(addressName.toString());
                        selectAddressDialog.dismiss();
                    }
                });
                selectAddressDialog.show(getFragmentManager());
            }
        });

        inputIndustry.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SelectIndustryActivity.class);
                // The chosen industry comes back in onActivityResult under 1103.
                startActivityForResult(intent, 1103);
            }
        });

        inputCity.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideKeyboard(inputHappenAddress.getEditText(), getActivity());
                final SelectAddressDialog selectAddressDialog = new SelectAddressDialog();
                selectAddressDialog.setCallback(new SelectAddressDialog.SelectAddressCallback() {
                    @Override
                    public void address(AreaModel province, AreaModel city, AreaModel area) {
                        // Province and city are required here; the area is optional.
                        if (province == null || city == null) {
                            return;
                        }
                        ratingProvince = province;
                        ratingCity = city;
                        ratingArea = area;
                        StringBuilder addressName = new StringBuilder();
                        // Uses single spaces and appends the area only when present, for example
                        // "P C" or "P C A".
                        addressName.append(province.getName()).append(" ").append(city.getName());
                        if(area!=null){
                            addressName.append(" ").append(area.getName());
                        }
                        inputCity.setText(addressName.toString());
                        selectAddressDialog.dismiss();
                    }
                });
                selectAddressDialog.show(getFragmentManager());
            }
        });
    }

    public void setCallback(ISendCallback callback) {
        this.callback = callback;
    }

    /**
     * Visits every item so exactly one ends up selected: tapping position 2 selects item 2, clears
     * all the others and sets tagId to item 2's id as a string.
     */
    private void selectLabelChage(int position) {
        for (int i = 0; i < mLabelAdapter.getData().size(); i++) {
            if (position == i) {
                tagId = "" + mLabelAdapter.getData().get(i).getId();
            }
            mLabelAdapter.getData().get(i).setSelect(position == i);
        }
        // Full refresh, because up to every row may have changed its selection state.
        mLabelAdapter.notifyDataSetChanged();
    }

    private void initData() {
         // Loading is dismissed in _onComplete.
         showLoading();
        // Requests the label list for the key "scoreItem_enterprise".
        RepoProvider.getInstance().getCommentRepo().getScoreItemList("scoreItem_enterprise").subscribe(new RxSubscribe<List<GetScoreItemListData>>() {
            @Override
            protected void _onNext(List<GetScoreItemListData> getScoreItemListData) {
                onLabelsLoaded(getScoreItemListData);
            }

            protected void onLabelsLoaded(List<GetScoreItemListData> getScoreItemListData) {
                // A null or empty list leaves the grid empty.
                if (!ListUtils.isEmpty(getScoreItemListData))
                    mLabelAdapter.addAll(getScoreItemListData);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            // The disposable is not recorded here, so this request is not passed to
            // addSubscription.
            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * The rating* fields come from the work-city dialog and are distinct from province, city and
     * area.
     */
    private AreaModel ratingProvince;
    private AreaModel ratingCity;
    private AreaModel ratingArea;
    /**
     * Builds the payload; isSend calls it only to read content, and the upload callback calls it
     * again to send.
     */
    private SendCommentsData getData() {
        // Starts from the header's data, such as content and media, and falls back to an empty
        // object when that is null.
        SendCommentsData sendCommentsData = headCompt.getData();
        if(sendCommentsData == null)
            sendCommentsData = new SendCommentsData();
        // The current location is included whether or not the switch is on.
        if(addressDetail != null){
            sendCommentsData.setLat(addressDetail.getLat());
            sendCommentsData.setLng(addressDetail.getLng());
            sendCommentsData.setCurrentLocation(addressDetail.getAddress());
        }
        // All the other fields are added only while the switch is on.
        if(isChecked){
            // Sent as decimal milliseconds, "0" if no time was chosen.
            sendCommentsData.setWriteTime(""+happenTimeInMillis);
            sendCommentsData.setAddress(inputAddressDetail.getText());
            // Always true inside this branch.
            sendCommentsData.setCard(isChecked);
            sendCommentsData.setTags(tagId);
            if (province != null) {
                sendCommentsData.setProvinceName(province.getName());
                sendCommentsData.setProvinceId(province.getCode());
            }
            if (city != null) {
                sendCommentsData.setCityName(city.getName());
                sendCommentsData.setCityId(city.getCode());
            }
            if (area != null) {
                sendCommentsData.setCountyName(area.getName());
                sendCommentsData.setCountyId(area.getCode());
            }
            sendCommentsData.setCompanyName(inputCompanyName.getText());
            if (industryTypesEntity != null) {
                // Only the industry name is sent; the entity's other data is not used.
                sendCommentsData.setCompanyNature(industryTypesEntity.getIndustryName());
            }
            if (ratingProvince != null) {
                sendCommentsData.setRatingProvinceName(ratingProvince.getName());
                sendCommentsData.setRatingProvinceId(ratingProvince.getCode());
            }
            if (ratingCity != null) {
                sendCommentsData.setRatingCityName(ratingCity.getName());
                sendCommentsData.setRatingCityId(ratingCity.getCode());
            }
            if (ratingArea != null) {
                sendCommentsData.setRatingCountyName(ratingArea.getName());
                sendCommentsData.setRatingCountyId(ratingArea.getCode());
            }
        }
        return sendCommentsData;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Opens the position picker; the result arrives under request code 1102.
        if (id == R.id.tvCurrAddress) {//当前位置
            Intent intent = new Intent(getContext(), SelectCurrentPositionActivity.class);
            startActivityForResult(intent, 1102);
        }
    }

    /**
     * Checks run in order, and the first failure shows its hint and returns false.
     */
    private boolean isSend() {
        boolean isSend = false;
        SendCommentsData sendCommentsData = getData();
        // At least one of text, pictures or voices must be non-empty.
        if(TextUtils.isEmpty(sendCommentsData.getContent()) && TextUtils.isEmpty(sendCommentsData.getRatingPics())
                && TextUtils.isEmpty(sendCommentsData.getVoices())){
            ToastUtils.show(getContext(), getString(R.string.content_not_null_hint));
            return false;
        }
        if(isChecked){
            // A time later than now is rejected; the unset value 0 passes.
            if(happenTimeInMillis > System.currentTimeMillis()){
                ToastUtils.show(getContext(), getString(R.string.happen_time_currtime_hint));
                return false;
            }
            if(TextUtils.isEmpty(tagId)){
                ToastUtils.show(getContext(), getString(R.string.select_tag_hint));
                return false;
            }
            if(TextUtils.isEmpty(inputCompanyName.getText())){
                ToastUtils.show(getContext(), getString(R.string.comments_company_hint));
                return false;
            }
            // Checks the displayed industry text, not industryTypesEntity.
            if(TextUtils.isEmpty(inputIndustry.getText())){
                ToastUtils.show(getContext(), getString(R.string.industry_hint));
                return false;
            }
            if(TextUtils.isEmpty(inputCity.getText())){
                ToastUtils.show(getContext(), getString(R.string.work_city_hint));
                return false;
            }
        }
        return true;
    }

    /**
     * Public entry point for the host; the actual save starts from headCompt's upload callback.
     */
    public void sendComments() {
        if(isSend()){
            showLoading();
            if(callback != null)
                callback.sendCallback(false);
            // Completion or failure arrives through the callback registered in setOnClick.
            headCompt.uploadImages();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Result of the current-position picker.
                case 1102://当前位置
                    if (data != null)
                        addressDetail = data.getParcelableExtra("address_detail");
                    if(addressDetail != null && !TextUtils.isEmpty(addressDetail.getCity())) {
                        // This special city string means the user chose not to show a location, so
                        // the label resets and no location is sent.
                        if(addressDetail.getCity().equals(getString(R.string.not_show_address))){
                            tvCurrAddress.setText(getString(R.string.curr_address));
                            addressDetail = null;
                            break;
                        }
                        // Shows the city; with an empty city the stored address is kept but the
                        // label does not change.
                        tvCurrAddress.setText(addressDetail.getCity());
                    }
                    break;
                // Result of the industry picker started from inputIndustry.
                case 1103:
                    if (data != null) {
                        // A missing extra leaves the field null and the displayed text unchanged.
                        industryTypesEntity = (GetIndustryTypesEntity) data.getParcelableExtra("industry_entity");
                        if (industryTypesEntity != null)
                            inputIndustry.setText(industryTypesEntity.getIndustryName());
                    }
                    break;
            }
        }
    }
}
