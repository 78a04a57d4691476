/*
 * Account-and-security screen showing the bound phone number and on/off switches for QQ, WeChat
 * and Weibo accounts. On start, bindList fetches the third-party list from the profile repo and
 * fills the shared isBind flags and uids, which updateUI turns into switch images. Tapping an
 * unbound platform runs ShareSDK authorization (thirdLogin), converts the result to a UserInfo and
 * sends it with bindingThirdParty, then reloads the list. Tapping a bound platform asks for
 * confirmation and calls unbindThirdParty with the stored uid. The phone row opens
 * UpdateBindPhoneActivity for a result, and the password row routes to the password page.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.profile.BindListEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.act.UpdateBindPhoneActivity;
import me.tallaro.sharesdk.UserInfo;

public class AccountAndSafeFragment extends BaseFragment {
    /**
     * Request code for UpdateBindPhoneActivity; onActivityResult refreshes the phone text only
     * when this code comes back with RESULT_OK.
     */
    private static final int REQUEST_MODIFY = 1;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.llBindPhone)
    AutoLinearLayout llBindPhone;
    @BindView(R.id.iv_phone_right)
    ImageView ivPhoneRight;
    @BindView(R.id.switchWeiXin)
    ImageView switchWeiXin;
    @BindView(R.id.switchQQ)
    ImageView switchQQ;
    @BindView(R.id.switchWeiBo)
    ImageView switchWeiBo;

    /**
     * Written by bindList from the server list. The flags decide whether a tap starts binding or
     * asks to unbind, and the uids are what unBindPlatform sends, so both are only meaningful once
     * the list has loaded.
     */
    private boolean isBindQQ, isBindWechat, isBindWeibo;
    private String uidQQ, uidWechat, uidWeibo;
    /**
     * The same 0/1/2 platform codes are used as list indices in bindList and as platformType in
     * unBindPlatform.
     */
    private int mPlatform;//0表示QQ，1表示微信，2表示微博
    private int mGender; //性别：0表示男，1表示女，2表示未知

    @Override
    public int getLayoutRes() {
        return R.layout.activity_account_and_safe;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The phone number is shown straight away from the cached user; the switches keep their
        // layout state until bindList's response reaches updateUI.
        tvBindPhone.setText(UserManager.getInstance().getPhone());
        bindList();
    }

    /**
     * Each platform row passes its display name and current bound flag. removeBindDialog tells the
     * platforms apart by comparing this name with the same string resources, so the two must stay
     * identical.
     */
    @OnClick(R.id.llBindWeibo)
    public void onBindWeiboClick() {
        removeBindDialog(getString(R.string.weibo), isBindWeibo);
    }

    @OnClick(R.id.llBindQQ)
    public void onBindQQClick() {
        removeBindDialog(getString(R.string.qq), isBindQQ);
    }

    @OnClick(R.id.llBindWeixin)
    public void onBindWeixinClick() {
        removeBindDialog(getString(R.string.weixin), isBindWechat);
    }

    @OnClick(R.id.llBindPhone)
    public void onBindPhoneClick() {
        // Started for a result so onActivityResult can redisplay the new number once it has been
        // changed.
        startActivityForResult(new Intent(getContext(), UpdateBindPhoneActivity.class), REQUEST_MODIFY);
    }

    @OnClick(R.id.llUpdatePwd)
    public void onUpdatePwdClick() {
        // Sends the current phone and modify_pwd=true to the routed password page, which reuses it
        // in modify mode.
        ARouter.getInstance()
                .build("/app/FindPasswordActivity")
                .withString("phone", UserManager.getInstance().getPhone())
                .withBoolean("modify_pwd", true).navigation();
    }

    private void removeBindDialog(final String name, final boolean isBind) {
        // Unbound platform: go straight to authorization with no dialog. Only the matching
        // platform's branch runs, because the name equals at most one resource string.
        if (!isBind) {
            if (name.equals(getResources().getString(R.string.qq))) {
                thirdLogin(ShareSDK.getPlatform(QQ.NAME));
            }
            if (name.equals(getResources().getString(R.string.weixin))) {
                thirdLogin(ShareSDK.getPlatform(Wechat.NAME));
            }
            if (name.equals(getResources().getString(R.string.weibo))) {
                thirdLogin(ShareSDK.getPlatform(SinaWeibo.NAME));
            }
        } else {
            String title = !isBind ? getString(R.string.add_bind_title) : getString(R.string.remove_bind_title);
            String content = !isBind ? getString(R.string.add_bind_content, name) : getString(R.string.remove_bind_content, name);
            final CmDialogFragment dialog = CmDialogFragment.getInstance(
                    title,
                    content, getString(R.string.cancel), getString(R.string.confirm));
            // On confirm, the name picks the platform code and the uid cached by the last
            // bindList; for example, "QQ" sends uidQQ with code 0.
            dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    dialog.dismiss();
                    if (name.equals(getResources().getString(R.string.qq))) {
                        unBindPlatform(uidQQ, 0);
                    }
                    if (name.equals(getResources().getString(R.string.weixin))) {
                        unBindPlatform(uidWechat, 1);
                    }
                    if (name.equals(getResources().getString(R.string.weibo))) {
                        unBindPlatform(uidWeibo, 2);
                    }
                }
            });

            // The dialog is hosted in the child fragment manager, so it belongs to this fragment
            // rather than the activity.
            dialog.show(getChildFragmentManager(), "");
        }
    }


    /**
     * Starts a fresh ShareSDK authorization for the given platform. Success feeds bindPlatform;
     * failure or cancel only shows a toast.
     */
    private void thirdLogin(Platform platform) {
        // Clears any stored authorization so the user signs in again instead of reusing a previous
        // account.
        platform.removeAccount(false);
        // false keeps ShareSDK's client single-sign-on enabled, so an installed app can handle the
        // login.
        platform.SSOSetting(false);
        // Requests the signed-in user's own profile (null means self), which triggers
        // authorization when needed.
        platform.showUser(null);
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int i, HashMap<String, Object> hm) {
                // ShareSDK callbacks are posted back to the UI thread because the following code
                // shows toasts, sets views and starts requests.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        PlatformDb db = platform.getDb();
                        String gender = db.getUserGender();
                        UserInfo userInfo = new UserInfo();
                        // The platform's gender letter maps to the enum, with anything else
                        // treated as unknown; for example, "f" becomes FEMALE, which bindPlatform
                        // then sends as 1.
                        if ("m".equals(gender)) {
                            userInfo.setGender(UserInfo.Gender.MALE);
                        } else if ("f".equals(gender)) {
                            userInfo.setGender(UserInfo.Gender.FEMALE);
                        } else {
                            userInfo.setGender(UserInfo.Gender.UN_KNOWN);
                        }
                        // The platform type is recovered by comparing platform names, because the
                        // same listener code serves all three platforms.
                        if (ShareSDK.getPlatform(Wechat.NAME).getName().equals(platform.getName()))
                            userInfo.setPlatformType(UserInfo.PlatformType.WECHAT);
                        else if (ShareSDK.getPlatform(QQ.NAME).getName().equals(platform.getName()))
                            userInfo.setPlatformType(UserInfo.PlatformType.QQ);
                        else if (ShareSDK.getPlatform(SinaWeibo.NAME).getName().equals(platform.getName()))
                            userInfo.setPlatformType(UserInfo.PlatformType.SINA_WEIBO);
                        userInfo.setUserIcon(db.getUserIcon());
                        // A non-empty stored "unionid" is preferred as the user id; otherwise the
                        // platform's own user id is used.
                        String openId = platform.getDb().get("unionid");
                        if (!TextUtils.isEmpty(openId)) {
                            userInfo.setUserId(openId);
                        } else {
                            userInfo.setUserId(db.getUserId());
                        }
                        userInfo.setUserName(db.getUserName());
                        bindPlatform(userInfo);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, final Throwable throwable) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // A missing WeChat client gets a dedicated install prompt; any other error
                        // shows a generic failure text with the exception message appended.
                        if (throwable instanceof WechatClientNotExistException) {
                            Toast.makeText(getContext(), "请先安装微信", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "登录失败" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getContext(), "取消登录", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    //获取第三方列表
    private void bindList() {
        // Loading shown here is dismissed in _onComplete.
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getThirdParty()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        List<BindListEntity> list = (List<BindListEntity>) o;
                        onBindListLoaded(list);
                    }

                    protected void onBindListLoaded(List<BindListEntity> list) {
                        // Assumes the server returns at least three entries ordered QQ, WeChat,
                        // Weibo, matching codes 0, 1 and 2; a shorter list fails with an index
                        // exception.
                        isBindQQ = list.get(0).isBinding();
                        isBindWechat = list.get(1).isBinding();
                        isBindWeibo = list.get(2).isBinding();

                        uidQQ = list.get(0).getUid();
                        uidWechat = list.get(1).getUid();
                        uidWeibo = list.get(2).getUid();
                        updateUI();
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

    private void updateUI() {
        // Each switch image simply mirrors its flag: on when bound, off otherwise.
        switchQQ.setImageResource(isBindQQ ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
        switchWeiXin.setImageResource(isBindWechat ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
        switchWeiBo.setImageResource(isBindWeibo ? R.mipmap.ic_switch_on : R.mipmap.ic_switch_off);
    }

    //绑定
    private void bindPlatform(UserInfo info) {
        // Converts the enums to the integer codes the repo expects, using the same codes as the
        // mPlatform and mGender field comments.
        if (UserInfo.PlatformType.QQ == info.getPlatformType()) {
            mPlatform = 0;
        } else if (UserInfo.PlatformType.WECHAT == info.getPlatformType()) {
            mPlatform = 1;
        } else if (UserInfo.PlatformType.SINA_WEIBO == info.getPlatformType()) {
            mPlatform = 2;
        }

        if (UserInfo.Gender.MALE == info.getGender()) {
            mGender = 0;
        } else if (UserInfo.Gender.FEMALE == info.getGender()) {
            mGender = 1;
        } else if (UserInfo.Gender.UN_KNOWN == info.getGender()) {
            mGender = 2;
        }

        showLoading();
        // The id, name and icon come from the authorized profile; the two codes come from the
        // mappings above.
        RepoProvider.getInstance().getProfileRepo().bindingThirdParty(info.getUserId(), info.getUserName(), info.getUserIcon(), mGender, mPlatform)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        Boolean obj = (Boolean) o;
                        onBindResult(obj);
                    }

                    protected void onBindResult(Boolean bindResult) {
                        // On success the whole list is reloaded instead of setting a flag, so the
                        // new uid needed for a later unbind is fetched too. A false result shows
                        // nothing apart from the loading dismissal.
                        if (bindResult) {
                            ToastUtils.show(getContext(), getString(R.string.bind_success));
                            bindList();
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

    //解绑
    private void unBindPlatform(String uid, final int platformType) {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().unbindThirdParty(uid, platformType)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        Boolean obj = (Boolean) o;
                        onUnbindResult(obj);
                    }

                    protected void onUnbindResult(Boolean unbindResult) {
                        // On success only the local flag is cleared and the switches are redrawn.
                        // No reload happens, so the stale uid stays cached until the next
                        // bindList.
                        if (unbindResult) {
                            ToastUtils.show(getContext(), "解绑成功");
                            if (platformType == 0) {
                                isBindQQ = false;
                            } else if (platformType == 1) {
                                isBindWechat = false;
                            } else if (platformType == 2) {
                                isBindWeibo = false;
                            }
                            updateUI();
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The number is read again from UserManager rather than from the result Intent; a
        // cancelled return leaves the text unchanged.
        if (requestCode == REQUEST_MODIFY && resultCode == Activity.RESULT_OK) {
            tvBindPhone.setText(UserManager.getInstance().getPhone());
        }
    }
}
