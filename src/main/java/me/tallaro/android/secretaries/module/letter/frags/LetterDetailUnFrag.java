/*
 * Shows one recommendation letter fetched by id and lets the user share it, call the recommender
 * or send them a text. init reads the "demand_id" extra from the host activity's intent, then
 * getInfo loads the letter through the letter repository. The result goes to setData, which caches
 * the share payload, phone and letter type in fields and fills the views in one of two layouts.
 * onClick reads those cached fields, so the share and message buttons do nothing until a letter
 * has loaded. delLetter uses the same id and posts the cached type so that list screens can
 * reload.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.letter.LetterDetailEntity;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;
import me.tallaro.android.base.event.DeleteLetterEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.SmsUtils;
import me.tallaro.android.base.widget.PhoneTextView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

import org.greenrobot.eventbus.EventBus;

public class LetterDetailUnFrag extends BaseFragment {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    PhoneTextView tvPhone;
    @BindView(R.id.tv_power_explain)
    TextView tvPowerExplain;
    @BindView(R.id.tv_position_explain)
    TextView tvPositionExplain;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_identity_explain)
    TextView tvIdentityExplain;
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_tell)
    ImageView ivTel;
    @BindView(R.id.iv_message)
    ImageView ivMes;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.ll_person)
    AutoLinearLayout llPerson;

    /**
     * Letter id taken from the "demand_id" extra; it stays 0 when the extra is missing, and
     * getInfo still sends that 0 to the repository.
     */
    private long id;
    /**
     * Share payload from the last loaded letter; it is null until setData runs, which keeps the
     * share and SMS buttons inert.
     */
    private InviteRefferEntity share;

    /**
     * Recommender phone and letter type from the last load; setData compares letterType with
     * "PERSON", and delLetter carries it in the DeleteLetterEvent.
     */
    private String mPhone,letterType;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_letter_detail_un;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The id comes from the activity's intent rather than from fragment arguments, so this
        // fragment relies on its host activity having been started with that extra.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("demand_id")) {
            id = intent.getLongExtra("demand_id", 0);
        }
        getInfo();
    }


    /**
     * A "PERSON" letter shows the person block and the phone, and puts the company name and the
     * identity under position and identity labels. Any other type, null included, hides those
     * views and shows the company name as the heading. It then reuses the same two rows for the
     * contact name and contact phone under contact labels.
     */
    private void setData(LetterDetailEntity letterDetailEntity) {
        if (null == letterDetailEntity) {
            return;
        }
        // Skips the update once the fragment is detached, because the getString calls below need a
        // context.
        if (getContext() == null) {
            return;
        }
        share = letterDetailEntity.getShareData();
        mPhone = letterDetailEntity.getRecommendationPhone();
        letterType = letterDetailEntity.getRecommentType();
        // The constant is on the left so that a null type falls to the company branch instead of
        // throwing.
        if ("PERSON".equals(letterType)) {
            llPerson.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvPhone.setVisibility(View.VISIBLE);
            tvPowerExplain.setVisibility(View.GONE);

            tvPersonName.setText(getString(R.string.letter_recommend_person, letterDetailEntity.getRecommendationName()));
            tvJob.setText(letterDetailEntity.getRelationShip());
            tvPhone.setText(letterDetailEntity.getRecommendationPhone());

            tvPositionExplain.setText(getString(R.string.letter_position));
            tvPosition.setText(letterDetailEntity.getCompanyName());

            tvIdentityExplain.setText(getString(R.string.letter_identity));
            tvIdentity.setText(letterDetailEntity.getIdentity());

        } else {
            llPerson.setVisibility(View.GONE);
            tvName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.GONE);
            tvPowerExplain.setVisibility(View.VISIBLE);

            tvName.setText(getString(R.string.letter_recommend_company, letterDetailEntity.getCompanyName()));
            tvPositionExplain.setText(getString(R.string.letter_contacts_person));
            tvPosition.setText(letterDetailEntity.getRecommendationName());

            tvIdentityExplain.setText(getString(R.string.letter_contacts_phone));
            tvIdentity.setText(letterDetailEntity.getRecommendationPhone());
        }

    }

    /**
     * Shows the loading indicator, fetches the letter by id and hands it to setData; the
     * subscription is passed to addSubscription so the base fragment tracks it.
     */
    private void getInfo() {
        showLoading();

        RepoProvider.getInstance().getLetterRepo().getRecommendationBody(id).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The repository emits an untyped object, and this cast means any other payload
                // type throws ClassCastException here.
                showEntity((LetterDetailEntity) o);
            }

            @Override
            protected void _onError(String reason, String msg) {
                ToastUtils.show(getContext(), msg);

            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void showEntity(LetterDetailEntity entity) {
                setData(entity);
            }
        });
    }

    /**
     * Deletes the letter with the current id. On success it posts a DeleteLetterEvent with the
     * type from the last load and closes the host activity.
     */
    public void delLetter() {
        showLoading();
        RepoProvider.getInstance().getLetterRepo().delRecommend(id)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onDeleted((Boolean) o);
                    }

                    @Override
                    protected void _onError(String reason, String msg) {
                        ToastUtils.show(getContext(), msg);

                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    /**
                     * 删除成功
                     * @param aBoolean
                     */
                    protected void onDeleted(Boolean aBoolean) {
                        // List screens listen for this event; PersonLetterFragment reloads only
                        // when the type is "PERSON".
                        EventBus.getDefault().post(new DeleteLetterEvent(letterType));
                        getActivity().finish();
                    }
                });

    }


    /**
     * The WeChat and QQ buttons pass the same share-center title, remark, url and images to
     * SharePlatformDialog.quickShare and differ only in the platform name. Both need share and its
     * share center to be present. The call button dials mPhone, and the message button sends the
     * share's SMS template to mPhone.
     */
    @OnClick({R.id.iv_wechat, R.id.iv_qq, R.id.iv_tell, R.id.iv_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_wechat:
                if (share != null) {
                    if (null != share && null != share.getShareCenter()) {
                        SharePlatformDialog.quickShare(getContext()
                                , share.getShareCenter().getTitle()
                                , share.getShareCenter().getRemark()
                                , share.getShareCenter().getUrl()
                                , share.getShareCenter().getImages(), null, Wechat.NAME);
                    }
                }
                break;
            case R.id.iv_qq:
                if (share != null && share.getShareCenter() != null) {
                    SharePlatformDialog.quickShare(getContext()
                            , share.getShareCenter().getTitle()
                            , share.getShareCenter().getRemark()
                            , share.getShareCenter().getUrl()
                            , share.getShareCenter().getImages(), null, QQ.NAME);
                }
                break;
            case R.id.iv_tell:
                PhoneUtils.call(getContext(), mPhone);
                break;
            case R.id.iv_message:
                if (share != null) {
                    SmsUtils.sendSms(getContext(), mPhone, share.getSmsTemplate());
                }
                break;
        }
    }
}
