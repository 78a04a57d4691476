/*
 * Shows the signed-in user's profile card and three score counters, and routes taps on the card
 * and menu rows to login, web pages or native screens. init registers the fragment as a login
 * listener and calls updateUI, which shows or hides the profile block from the app's login state
 * and user entity, then either requests the scores or fills the counters with a placeholder
 * string. onLogin and onLogout rerun updateUI, and onDestroy unregisters the listener.
 * updateUserInfo fetches the profile from the server, merges it into the app-wide user entity,
 * saves it as JSON in preferences and redraws. The score and profile replies write straight into
 * the bound views from their MtopInfoCallback.
 */
package me.tallaro.android.secretaries.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.LazyFragment;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.ShareActivity;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.common.user.ThirdPartyInfo;
import me.tallaro.android.secretaries.common.user.UserConfigInfo;
import me.tallaro.android.secretaries.common.user.UserEntity;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.friends.act.EvaluationActivity;
import me.tallaro.android.secretaries.entity.ShareDataEntity;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.acts.MyResumeActivity;
import me.tallaro.android.secretaries.mine.acts.SettingPrivacyActivity;
import me.tallaro.android.secretaries.mine.entity.GetUserInfoEntity;
import me.tallaro.android.secretaries.mine.entity.SecretariesScoreEntity;
import me.tallaro.android.secretaries.mine.request.GetUserInfoRequest;
import me.tallaro.android.secretaries.mine.request.ZhimeSoreRequest;
import me.tallaro.android.secretaries.request.ShareDataRequest;
import me.tallaro.android.base.widget.CircleImageView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements SecretariesApp.OnLoginListener so the app singleton can push login and logout
 * changes; the registration made in init is undone in onDestroy.
 */
public class MineFragment extends LazyFragment implements SecretariesApp.OnLoginListener {

    @Bind(R.id.secretaries_status)
    TextView tvSecretariesStatus;

    @Bind(R.id.ll_user_info)
    View llUserInfo;

    @Bind(R.id.tv_secretaries_person)
    TextView tvSecretariesPerson;

    @Bind(R.id.tv_secretaries_enterprise)
    TextView tvSecretariesEnterprise;

    @Bind(R.id.tv_secretaries_other)
    TextView tvSecretariesOther;

    @Bind(R.id.iv_user_logo)
    CircleImageView ivUserlogo;

    @Bind(R.id.tv_enterprise)
    TextView tvEnterprise;

    @Bind(R.id.tv_nick_name)
    TextView tvNickName;


    /**
     * Last parsed score response; it is replaced on each non-empty reply in requestData and read
     * only inside that callback.
     */
    private SecretariesScoreEntity secretariesScoreEntity;

    public static MineFragment getInstance(Bundle bundle) {
        return new MineFragment();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_mine;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        // Registers before the first updateUI, so a login change arriving from this point on
        // triggers a redraw; onDestroy removes it again.
        SecretariesApp.getInstance().addOnLoginListener(this);

        updateUI();


    }


    @Override
    protected void lazyLoad() {
    }


    /**
     * Fetches the status text and the three scores. A non-empty reply is parsed and shown, while
     * an error or an empty reply leaves whatever the views already display.
     */
    private void requestData() {
        MtopRequestSender.send(new ZhimeSoreRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String result) {
                if (!TextUtils.isEmpty(result)) {
                    secretariesScoreEntity = JSON.parseObject(result, SecretariesScoreEntity.class);

                    // Login state is read again when the reply arrives, not taken from the caller,
                    // so a logout while the request was in flight yields the placeholder text
                    // instead of the scores; the status text is set either way.
                    boolean isLogin = SecretariesApp.getInstance().isLogin();
                    if (secretariesScoreEntity != null) {
                        String explainText = secretariesScoreEntity.getExplainText();
                        tvSecretariesStatus.setText(explainText);
                        tvSecretariesPerson.setText(
                                isLogin ? String.valueOf(secretariesScoreEntity.getPersonal()) : getString(R.string.mine_score_init)
                        );
                        tvSecretariesEnterprise.setText(
                                isLogin ? String.valueOf(secretariesScoreEntity.getCorporate()) : getString(R.string.mine_score_init)
                        );
                        tvSecretariesOther.setText(
                                isLogin ? String.valueOf(secretariesScoreEntity.getOthers()) : getString(R.string.mine_score_init)
                        );
                    }
                }

            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String retCode, String retMsg) throws Exception {

            }
        });
    }

    /**
     * Rebuilds the card from the app's current login state and user entity, and can be called
     * repeatedly, as onLogin, onLogout and updateUserInfo do.
     */
    private void updateUI() {
        boolean isLogin = SecretariesApp.getInstance().isLogin();

        tvSecretariesStatus.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        llUserInfo.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        // The avatar is reset to the bundled icon first, so a previous user's picture does not
        // remain when the current entity has no image.
        ivUserlogo.setImageResource(R.mipmap.icon_mine_my);

        UserEntity userInfo = SecretariesApp.getInstance().getUserInfo();
        if (userInfo != null) {
            tvNickName.setText(userInfo.getNickName());
            UserEntity.FeaturesBean features = userInfo.getFeatures();
            if (features != null) {
                UserConfigInfo userConfig = features.getConfig();
                // Loading is gated on getUserImage being non-empty, while the picture loaded comes
                // from getUserImageSource.
                if (userConfig != null && !TextUtils.isEmpty(userConfig.getUserImage())) {
                    BitmapLoader.load(ivUserlogo, userConfig.getUserImageSource());
                }
                tvEnterprise.setText(features.getRegisteredEnterpriseName());
            }
        }

        // Scores are requested only when logged in; otherwise each counter shows the
        // mine_score_init string and no request is sent.
        if (isLogin) {
            requestData();
        } else {
            tvSecretariesPerson.setText(getString(R.string.mine_score_init));
            tvSecretariesEnterprise.setText(getString(R.string.mine_score_init));
            tvSecretariesOther.setText(getString(R.string.mine_score_init));
        }


    }

    /**
     * Single handler for all eight click ids; every branch first checks login and sends a
     * logged-out user to LoginActivity instead of the target screen.
     */
    @OnClick({R.id.iv_user_logo, R.id.tv_report, R.id.ll_secretaries_person, R.id.ll_secretaries_enterprise, R.id.ll_secretaries_other, R.id.ll_private, R.id.ll_resume, R.id.ll_secretaries})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_user_logo:

                if (!SecretariesApp.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {

                    // Opens the profile page in H5Activity: the web address comes from
                    // String.format on the app's H5 host template with a fixed path, and the page
                    // is started for a result under Tppe.Base.REQUEST_UPDATE with the update extra
                    // set to 1.
                    Intent intent = new Intent(mContext, H5Activity.class);
                    intent.putExtra("title", "个人资料");
                    intent.putExtra("variable_force_title", true);
                    intent.putExtra("web_url", String.format(SecretariesApp.getInstance().getH5BaseHost(),"h5-zhimi-v1/people-data"));
                    intent.putExtra("update", 1);
                    startActivityForResult(intent, Tppe.Base.REQUEST_UPDATE);

                }

                break;

            case R.id.tv_report:

                if (!SecretariesApp.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The report needs a URL from the server first, so the tap only starts that
                    // request; the page opens from its callback.
                    getShareUrl();
                }
                break;

            case R.id.ll_secretaries_person:
                if (!SecretariesApp.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    // The three score rows open the same EvaluationActivity for the current user
                    // and differ only in evaluation_title: 0 here, 2 for enterprise and 1 for
                    // other, so keep each value with its case when reordering.
                    startActivity(new Intent(mContext, EvaluationActivity.class).putExtra("evaluation_title", 0)
                            .putExtra("user_id", SecretariesApp.getInstance().getUserInfo().getId()));
                }
                break;
            case R.id.ll_secretaries_enterprise:
                if (!SecretariesApp.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, EvaluationActivity.class).putExtra("evaluation_title", 2)
                            .putExtra("user_id", SecretariesApp.getInstance().getUserInfo().getId()));
                }
                break;
            case R.id.ll_secretaries_other:
                if (!SecretariesApp.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(mContext, EvaluationActivity.class).putExtra("evaluation_title", 1)
                            .putExtra("user_id", SecretariesApp.getInstance().getUserInfo().getId()));
                }
                break;


            case R.id.ll_secretaries:
                if (!SecretariesApp.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    intent.putExtra("title", "我的职秘");
                    intent.putExtra("variable_force_title", true);
                    intent.putExtra("update", 1);
                    // The URL template is formatted with the current time in milliseconds, and the
                    // page is started for a result like the profile page.
                    intent.putExtra("web_url", String.format(H5UrlConst.MINE_SECRETARIES_URL,System.currentTimeMillis()));
                    startActivityForResult(intent, Tppe.Base.REQUEST_UPDATE);

                }
                break;

            case R.id.ll_resume:
                if (!SecretariesApp.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    startActivity(new Intent(getContext(), MyResumeActivity.class));
                }

                break;

            case R.id.ll_private:
                if (!SecretariesApp.getInstance().isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {

                    startActivity( new Intent(getContext(), SettingPrivacyActivity.class));

                }
                break;

        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the superclass teardown so the app singleton stops calling updateUI
        // on this fragment and no longer holds a reference to it.
        SecretariesApp.getInstance().removeOnLoginListener(this);
        super.onDestroy();
    }

    /**
     * Both login callbacks only redraw, since updateUI reads all of its state from SecretariesApp.
     */
    @Override
    public void onLogout() {
        updateUI();
    }

    @Override
    public void onLogin() {
        updateUI();
    }

    /**
     * Fetches the profile from the server and merges it into the app-wide UserEntity; the loading
     * indicator shown here is dismissed in both callbacks before any other work.
     */
    public void updateUserInfo() {
        showLoading();
        MtopRequestSender.send(new GetUserInfoRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();
                try {
                    // A null or unparsable reply, or a missing user entity, throws before anything
                    // is changed; the catch logs the message, and the entity, views and
                    // preferences stay as they were.
                    GetUserInfoEntity getUserInfoEntity = JSON.parseObject(data, GetUserInfoEntity.class);

                    getUserInfoEntity.getHeadUrl();

                    UserEntity userInfo1 = SecretariesApp.getInstance().getUserInfo();

                    UserEntity.FeaturesBean userFeatures = userInfo1.getFeatures();
                    // A missing features object is created and attached to the user right away, so
                    // the JSON strings set below land on the stored entity.
                    if (userFeatures == null) {
                        userFeatures = new UserEntity.FeaturesBean();
                        userInfo1.setFeatures(userFeatures);
                    }

                    ThirdPartyInfo info = userFeatures.getInfo();

                    // The third-party info and config objects, by contrast, are only local objects
                    // when absent; they reach the entity solely through the JSON strings written
                    // near the end.
                    if (info == null) {
                        info = new ThirdPartyInfo();
                    }

                    // Only non-empty server values overwrite local ones, so a blank nickname in
                    // the reply keeps what the entity had; a new nickname is written both to the
                    // user and to the third-party info.
                    if (!TextUtils.isEmpty(getUserInfoEntity.getNickName())) {
                        userInfo1.setNickName(getUserInfoEntity.getNickName());
                        info.setNickname(getUserInfoEntity.getNickName());
                    }

                    UserConfigInfo userConfigInfo = userFeatures.getConfig();

                    if (userConfigInfo == null) {
                        userConfigInfo = new UserConfigInfo();
                    }

                    UserConfigInfo features = getUserInfoEntity.getFeatures();

                    // Each of the four image fields is merged on its own, so a reply carrying only
                    // some of them updates just those.
                    if (features != null) {

                        if (!TextUtils.isEmpty(features.getUserImage())) {
                            userConfigInfo.setUserImage(features.getUserImage());
                        }
                        if (!TextUtils.isEmpty(features.getUserImage2())) {
                            userConfigInfo.setUserImage2(features.getUserImage2());
                        }
                        if (!TextUtils.isEmpty(features.getUserImage3())) {
                            userConfigInfo.setUserImage3(features.getUserImage3());
                        }
                        if (!TextUtils.isEmpty(features.getUserImageSource())) {
                            userConfigInfo.setUserImageSource(features.getUserImageSource());
                        }
                    }

                    // Sex is copied unconditionally, unlike the fields above.
                    userInfo1.setSex(getUserInfoEntity.getSex());
                    // The info and config objects are serialised back to JSON strings on the
                    // features object, which is where the merged values are stored on the entity.
                    userFeatures.setThirdPartyInfo(JSON.toJSONString(info));
                    userFeatures.setUserConfig(JSON.toJSONString(userConfigInfo));
                    // The entity is published to the app first, then the card is redrawn from it,
                    // then the whole entity is saved as JSON under the user_info_json preference
                    // key.
                    SecretariesApp.getInstance().setUserEntity(userInfo1);

                    updateUI();

                    PreferenceUtils.put(getContext(), "user_info_json", JSON.toJSONString(userInfo1));

                } catch (Exception e) {
                    Logger.e(e.getMessage());
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                dismissLoading();


            }
        });
    }

    /**
     * Requests share data tagged as a report share and opens the returned URL in H5Activity with a
     * fixed title; an empty reply or an error only closes the loading indicator.
     */
    private void getShareUrl() {
        showLoading();
        ShareDataRequest shareDataRequest = new ShareDataRequest();
        shareDataRequest.setShareType(ShareActivity.ShareType.REPORT_SHARE.getShareTag());
        MtopRequestSender.send(shareDataRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String result) {
                dismissLoading();
                if (!TextUtils.isEmpty(result)) {
                    ShareDataEntity shareDataEntity = JSON.parseObject(result, ShareDataEntity.class);

                    Intent reportIntent = new Intent(getContext(), H5Activity.class);
                    reportIntent.putExtra("web_url", shareDataEntity.getUrl());
                    reportIntent.putExtra("title", "职业征信报告");
                    reportIntent.putExtra("variable_force_title", true);
                    startActivity(reportIntent);
                }


            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                dismissLoading();
            }
        });
    }
}
