/*
 * Shows score topic groups fetched by a remote request, then opens RatingActivity for the chosen
 * entry. At title setup it reads the request code, an optional rating entity and an id from the
 * intent, builds the adapter and sends the request. On success it parses the JSON into data and
 * hands the topic groups to the adapter. Picking an item fills the shared mRatingEntity from data
 * and starts RatingActivity with the same request code. An OK result then finishes this screen.
 */
package me.tallaro.android.secretaries.secretaries.rating.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.secretaries.SecretariesConstant;
import me.tallaro.android.secretaries.secretaries.rating.data.GetScoreEntity;
import me.tallaro.android.secretaries.secretaries.rating.data.GetScoreItemEntity;
import me.tallaro.android.secretaries.secretaries.rating.data.GetSocietyScoreTopicItemsEntity;
import me.tallaro.android.secretaries.secretaries.rating.data.RatingEntity;
import me.tallaro.android.secretaries.secretaries.rating.request.GetSocietyScoreTopicItems;
import me.tallaro.android.secretaries.secretaries.rating.view.DefaultRatingCompt;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class DefaultRatingActivity extends CmTitleBarActivity {

    /*=======================================
     * 数据属性
     * =======================================*/
    private int requestCode;
    /**
     * Either comes in with the intent or is created on first use. Both getData overloads overwrite
     * it in place, so any field a selection does not set, such as tags, keeps its earlier value.
     */
    private RatingEntity mRatingEntity;

    /**
     * Stays null until a response parses. The self-evaluation click does nothing while it is null.
     */
    private GetSocietyScoreTopicItemsEntity data;
    private QuickAdapter<GetScoreEntity> myAdapter;
    /**
     * Is -1 when the intent has no id. It is forwarded only for ORIGINATE_ACTIVITY.
     */
    private long id = -1;

    @Bind(R.id.lv_default_rating)
    MyListView lvDefaultRating;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_default_rating;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.rating_title);

        // Defaults to 0. The same value is reused when starting RatingActivity, so
        // onActivityResult receives it back and switches on it.
        requestCode = getIntent().getIntExtra("request_code", 0);
        mRatingEntity = getIntent().getParcelableExtra("rating_entity");
        id = getIntent().getLongExtra("id", -1);

        // The adapter must exist before the request is sent, because initData calls
        // myAdapter.addAll on success.
        initView();
        requestScoreTopicData(true);
    }

    private void initView() {
        myAdapter = new QuickAdapter<GetScoreEntity>(this, R.layout.compt_default_rating) {
            @Override
            protected void convert(final AdapterViewHolder holder, GetScoreEntity getScoreEntity) {

                DefaultRatingCompt compt = (DefaultRatingCompt) holder.getView();
                compt.setData(getScoreEntity);
                compt.setOnItemClickLinstener(new DefaultRatingCompt.OnItemClickLinstener() {
                    @Override
                    public void itemClick(int parentPosition) {

                        Intent intent = new Intent(DefaultRatingActivity.this, RatingActivity.class);
                        // holder.getPosition() is the row, which is the topic group index.
                        // parentPosition is the index inside that group; getData(int, int) uses
                        // the two in that order.
                        intent.putExtra("rating_entity", DefaultRatingActivity.this.getData(holder.getPosition(), parentPosition));
                        intent.putExtra("request_code", requestCode);
                        if (requestCode == SecretariesConstant.RequestCode.ORIGINATE_ACTIVITY) {
                            intent.putExtra("id", id);
                        }
                        startActivityForResult(intent, requestCode);
                    }
                });
            }
        };
        lvDefaultRating.setAdapter(myAdapter);
    }

    private RatingEntity getData(int groupPosition, int itemPosition) {
        if (mRatingEntity == null || data == null) {
            mRatingEntity = new RatingEntity();
        }

        // For example, groupPosition 1 and itemPosition 2 select the third item value of the
        // second topic group.
        GetScoreItemEntity getScoreItemEntity = data.getScoreTopicItems().get(groupPosition).getItemValues().get(itemPosition);

        mRatingEntity.setRatingParentId(getScoreItemEntity.getParentId());
        mRatingEntity.setRatingId(getScoreItemEntity.getId());
        mRatingEntity.setRatingName(getScoreItemEntity.getTitle());
        mRatingEntity.setShortRatingName(getScoreItemEntity.getSubtitle());
        mRatingEntity.setColor(getScoreItemEntity.getColor());
        mRatingEntity.setTags(getScoreItemEntity.getLabel());
        return mRatingEntity;
    }

    private void initData() {
        if (data != null) {
            // Appends the groups once per successful response.
            myAdapter.addAll(data.getScoreTopicItems());
        }
    }


    private void requestScoreTopicData(final boolean loading) {
        if (loading) {
            showLoading();
        }
        MtopRequestSender.send(new GetSocietyScoreTopicItems(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String jsonData) {
                if (loading) {
                    dismissLoading();
                }
                try {
                    // If parsing throws, the exception is printed and data keeps its previous
                    // value, so the list is not updated.
                    data = JSON.parseObject(jsonData, GetSocietyScoreTopicItemsEntity.class);
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String code, String errorMsg) throws Exception {
                if (loading) {
                    dismissLoading();
                }
                ToastUtils.show(DefaultRatingActivity.this, errorMsg);
            }
        });
    }

    @OnClick(R.id.ll_myself_evaluation)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_myself_evaluation:
                // Clicks before the first successful response are ignored.
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(DefaultRatingActivity.this, RatingActivity.class);
                intent.putExtra("rating_entity", getData());
                intent.putExtra("request_code", requestCode);
                if (requestCode == SecretariesConstant.RequestCode.ORIGINATE_ACTIVITY) {
                    intent.putExtra("id", id);
                }
                startActivityForResult(intent, requestCode);
                break;
        }
    }

    /**
     * Fills the entity from the top-level score topic item rather than from a group. The parent id
     * is fixed at 0 and the short name comes from the defined title; tags are left untouched.
     */
    private RatingEntity getData() {
        if (mRatingEntity == null || data == null) {
            mRatingEntity = new RatingEntity();
        }
        GetScoreEntity getScoreEntity = data.getScoreTopicItemDto();
        mRatingEntity.setShortRatingName(getScoreEntity.getDefinedTitle());
        mRatingEntity.setRatingParentId(0L);
        mRatingEntity.setRatingId(getScoreEntity.getId());
        mRatingEntity.setRatingName(getScoreEntity.getTitle());
        mRatingEntity.setColor(getScoreEntity.getColor());
        return mRatingEntity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // WHAT_ACTIVITY passes RatingActivity's result intent back to the caller, and
                // MAIN_ACTIVITY returns OK with no data. The remaining cases finish without
                // setting a result. A non-OK result leaves this screen open.
                case SecretariesConstant.RequestCode.WHAT_ACTIVITY:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                case SecretariesConstant.RequestCode.MAIN_ACTIVITY:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case SecretariesConstant.RequestCode.ORIGINATE_ACTIVITY:

                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        }
    }

}
