/*
 * Shows one recommendation letter. On init it reads an "id" long extra from the host activity's
 * intent, fetches the letter body through the profile repository, and fills the bound views from
 * the result. The response also fills three fields: the share id used by the activity's share
 * callback, the phone number dialed from the phone row, and the score list passed to the grade
 * detail screen. Until a response arrives these hold 0, null and an empty list. A loading
 * indicator is shown before the request and hidden on completion.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.profile.ZmRecommendLetterEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.GradeDetailActivity;
import me.tallaro.android.secretaries.module.profile.act.ZmRecommendLetterActivity;

public class ZmRecommendLetterFragment extends BaseFragment<ZmRecommendLetterActivity> {


    @BindView(R.id.tv_referrer_name)
    TextView tvReferrerName;
    @BindView(R.id.tv_post_company)
    TextView tvPostCompany;
    @BindView(R.id.tv_work_content)
    TextView tvWorkContent;
    @BindView(R.id.rl_grade)
    AutoRelativeLayout rlGrade;
    @BindView(R.id.star_bar)
    StarBar starBar;
    @BindView(R.id.tv_level)
    TextView tvLevel;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_mailbox)
    TextView tvMailbox;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_content_tip)
    TextView tvContentTip;
    @BindView(R.id.tv_letter_content)
    TextView tvLetterContent;
    /**
     * Letter id from the intent. It is 0 when the extra is absent, and that 0 is still sent to the
     * repository.
     */
    private long id;
    /**
     * Id of the fetched record, used as the share key. It stays 0 until a non-null response
     * arrives.
     */
    private long shareId;
    private String phone;
    /**
     * Score entries for the grade detail screen. The response's list replaces this list as a
     * whole; the two are not merged.
     */
    private List<ZmRecommendLetterEntity.AssessBean> mListScore;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_zm_recommend_letter;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // With no intent the method returns before the fetch and before the share callback is
        // registered, so the views keep their layout defaults and mListScore stays null.
        if (getActivityCallback().getIntent() == null) {
            return;
        }
        id = getActivityCallback().getIntent().getLongExtra("id", 0);
        mListScore = new ArrayList<>();
        getData(id);
        // The callback reads shareId when share is tapped, not when it is registered, so it uses
        // whatever the latest response stored.
        getActivityCallback().setOnShareListener(new ZmRecommendLetterActivity.OnShareListener() {
            @Override
            public void onShare() {
                SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.RECOMMEND_LETTER, String.valueOf(shareId),null);
            }
        });
    }

    /**
     * One handler serves both the phone row and the grade row and picks the action by view id.
     */
    @OnClick({R.id.tv_phone, R.id.rl_grade})
    public void OnCLick(View view) {
        switch (view.getId()) {
            case R.id.tv_phone:
                PhoneUtils.callPhone(getContext(), phone);
                break;
            case R.id.rl_grade:
                Intent intent = new Intent(getContext(), GradeDetailActivity.class);
                // The list travels as a Serializable extra, so the runtime list must be
                // serializable. That is the ArrayList created in init or the list taken from the
                // entity.
                intent.putExtra("list", (Serializable) mListScore);
                startActivity(intent);
                break;
        }

    }


    /**
     * Shows the loading indicator, then subscribes. The Disposable is handed to addSubscription in
     * onSubscribe.
     */
    private void getData(long id) {
        showLoading();
        RepoProvider.getInstance().getProfileRepo()
                .getRecommendationBody(id)
                .subscribe(new RxSubscribe<ZmRecommendLetterEntity>() {
                    @Override
                    protected void _onNext(ZmRecommendLetterEntity data) {
                        showEntity(data);
                    }

                    protected void showEntity(ZmRecommendLetterEntity data) {
                        // A null payload leaves every view and field unchanged.
                        if (data != null) {
                            shareId = data.getId();
                            phone = data.getRecommenPhone();
                            tvReferrerName.setText("推荐人：" + data.getRecommenName());
                            // Position and company are joined with a hyphen after a fixed label. A
                            // null part prints as the text "null" through string concatenation.
                            tvPostCompany.setText("现任：" + data.getPostion() + "-" + data.getRecommenCompanyName());
                            tvWorkContent.setText(data.getRecommendDocument());
                            starBar.setStarMark(data.getCommentStarNumAvg());
                            tvLevel.setText(data.getCommentStandardAvg());
                            mListScore = data.getAssess();
                            tvPhone.setText(data.getRecommenPhone());
                            tvMailbox.setText(data.getRecommenEmail());
                            // Province, city, county and street address are concatenated with no
                            // separator between them.
                            tvAddress.setText(data.getProvinceName()+data.getCityName()+data.getCountyName()+data.getAddress());
                            // The heading and the letter body are hidden together when the content
                            // is null or empty and shown together otherwise, so one never appears
                            // without the other.
                            if(TextUtils.isEmpty(data.getContent())){
                                tvContentTip.setVisibility(View.GONE);
                                tvLetterContent.setVisibility(View.GONE);
                            }else {
                                tvContentTip.setVisibility(View.VISIBLE);
                                tvLetterContent.setVisibility(View.VISIBLE);
                                tvLetterContent.setText(data.getContent());
                            }
                        }

                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }
}
