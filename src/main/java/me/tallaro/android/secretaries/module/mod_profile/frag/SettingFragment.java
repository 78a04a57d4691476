/*
 * Settings screen backed by the profile repository. init loads the privacy settings and fills the
 * two switches, the version and update labels, the about-us URL and the cache size. Each row
 * either opens another activity, shows the share dialog, checks for an update, clears caches or
 * logs out. Every network call follows one pattern: showLoading, subscribe an RxSubscribe,
 * register the Disposable through addSubscription, toast errors, and dismissLoading on completion.
 * The shared revertingSwitch flag lets a rejected switch change be undone in code without the
 * checked-change handler sending another request.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.mobileim.YWIMKit;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

import me.tallaro.android.base.biz.im.IMManager;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.profile.SettingInfoEntity;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.AppUtils;
import me.tallaro.android.base.utils.CacheUtils;
import me.tallaro.android.base.utils.PrefUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.update.GetVersionDTO;
import me.tallaro.android.base.utils.update.UpdateDialogFragment;
import me.tallaro.android.base.utils.update.UpdateManager;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.act.AccountAndSafeActivity;
import me.tallaro.android.secretaries.module.mod_profile.act.BeEvaluatedActivity;
import me.tallaro.android.secretaries.module.mod_profile.act.CommentsAdviceActivity;
import me.tallaro.android.secretaries.module.mod_profile.act.PrivateSettingActivity;

import org.greenrobot.eventbus.EventBus;

public class SettingFragment extends BaseFragment {

    /**
     * These fields are assigned by SettingFragment_ViewBinding from the layout and set back to
     * null when it unbinds.
     */
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tvCurrVersion)
    TextView tvCurrVersion;
    @BindView(R.id.tvCacheSize)
    TextView tvCacheSize;
    @BindView(R.id.tvNewest)
    TextView tvNewest;
    @BindView(R.id.switchMessagePush)
    SwitchCompat switchPush;
    @BindView(R.id.switchResumeOpen)
    SwitchCompat switchResumeOpen;
    /**
     * Empty until init's response arrives; tapping About before then passes an empty URL to
     * H5Activity.
     */
    private String aboutUsUrl = "";
    /**
     * True only while a switch is being reverted in code. It is shared by both switches, and the
     * checked-change handlers return at once while it is set.
     */
    private boolean revertingSwitch = false;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(View layoutView, Bundle savedInstanceState) {
        showLoading();
        RepoProvider.getInstance().getProfileRepo().getprivacyList().subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The untyped result is cast to the settings entity before being shown.
                showSettings((SettingInfoEntity) o);
            }

            protected void showSettings(SettingInfoEntity result) {
                // A fixed label from code replaces whatever the layout text was for this row.
                tvBindPhone.setText("修改密码");
                switchPush.setChecked(result.isMessageInform());
                switchResumeOpen.setChecked(result.isResumeOpen());
                // The app's own version name is inserted into the version_curr format string.
                tvCurrVersion.setText(String.format(getResources().getString(R.string.version_curr), AppUtils.getVersionName(getContext())));
                aboutUsUrl = result.getAbout();
                UpdateManager instance;
                GetVersionDTO getVersionDTO = new GetVersionDTO();
                // A DTO carrying only the appVersion from the settings response is enough for
                // UpdateManager to decide whether the installed build is behind.
                getVersionDTO.setAppVersion(result.getAppVersion());
                instance = UpdateManager.getInstance(getContext(), getVersionDTO);
                tvNewest.setText(instance.hasNewVersion() ? "发现新版本" : "已是最新版本");
                // The cache size is read from local storage, not from the server response.
                tvCacheSize.setText(CacheUtils.getInstance(getContext()).getCacheSize());
            }

            @Override
            protected void _onError(String error, String message) {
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

    /**
     * 弹出【账号与安全】
     */
    @OnClick(R.id.llAccountSafe)
    public void onAccountSafeClick() {
        startActivity(new Intent(getContext(), AccountAndSafeActivity.class));
    }

    /**
     * 弹出【应用隐私设置】
     */
    @OnClick(R.id.app_private)
    public void privateSetting() {
        startActivity(new Intent(getContext(), PrivateSettingActivity.class));

    }

    @OnCheckedChanged(R.id.switchMessagePush)
    public void onMessagePushChecked(final boolean checked) {
        // Returns while a revert is in progress, so that setChecked call does not send a request.
        if (revertingSwitch) return;
        showLoading();
        // The switch state is sent as 1 for on and 0 for off under the key "messageInform".
        RepoProvider.getInstance().getProfileRepo().privacyButtonSet("messageInform", checked ? 1 : 0).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                onSettingResult((Boolean) o);
            }

            protected void onSettingResult(Boolean result) {
                if (result) {
                    // Setting the same state again does not notify the listener, so this triggers
                    // no second request. On false the switch is reverted without a request; on
                    // error it keeps the position the user chose.
                    switchPush.setChecked(checked);
                } else {
                    // setChecked with a changed state calls the listener synchronously. Example:
                    // the user turns the switch on, the server answers false, and the flag is true
                    // while setChecked(false) runs. The handler therefore returns at its first
                    // line, and the flag is cleared right after.
                    revertingSwitch = true;
                    switchPush.setChecked(!checked);
                    revertingSwitch = false;
                }
            }

            @Override
            protected void _onError(String error, String message) {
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

    @OnCheckedChanged(R.id.switchResumeOpen)
    public void onResumeOpenChecked(final boolean checked) {
        if (revertingSwitch) return;
        showLoading();
        // Same request shape as the push switch, under the key "resumeOpen".
        RepoProvider.getInstance().getProfileRepo().privacyButtonSet("resumeOpen", checked ? 1 : 0).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                onSettingResult((Boolean) o);
            }

            protected void onSettingResult(Boolean result) {
                if (result) {
                    // Same rule as the push switch: re-applying the state sends nothing, on false
                    // the switch is reverted, and on error it keeps the user's position.
                    switchResumeOpen.setChecked(checked);
                } else {
                    // Guards the synchronous listener call in the same way as the push switch
                    // revert.
                    revertingSwitch = true;
                    switchResumeOpen.setChecked(!checked);
                    revertingSwitch = false;
                }
            }

            @Override
            protected void _onError(String error, String message) {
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

    @OnClick(R.id.llGoodAppraise)
    public void onGoodAppraiseClick() {
        startActivity(new Intent(getContext(), BeEvaluatedActivity.class));
    }

    @OnClick(R.id.app_share)
    public void appShare() {
        // The app-share type is passed with an empty callback, so the outcome of a share is not
        // acted on.
        SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.APP_SHARE, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    @OnClick(R.id.llFeedBack)
    public void feedBack() {
        startActivity(new Intent(getContext(), CommentsAdviceActivity.class));
    }

    @OnClick(R.id.llCurrVersion)
    public void onCurrVersionClick() {
        showLoading();
        // Unlike init, this asks the server for the latest release details and compares them with
        // the installed build.
        RepoProvider.getInstance().getProfileRepo().androidAppVersion().subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object o) {
                checkVersion((GetVersionDTO) o);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void checkVersion(GetVersionDTO result) {
                // With a newer version available the update dialog is shown under a fixed tag in
                // the child fragment manager; otherwise a toast says the app is current.
                UpdateManager instance = UpdateManager.getInstance(getContext(), result);
                if (instance.hasNewVersion()) {
                    UpdateDialogFragment.newInstance(result, false).show(getChildFragmentManager(), "UpdateDialogFragment");
                } else {
                    ToastUtils.show(getContext(), "已是最新版本");
                }
            }

            @Override
            protected void _onError(String error, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    @OnClick(R.id.llClearCache)
    public void onClearCacheClick() {
        // The toast comes first. Both the app cache and the image loader's cache are then cleared,
        // and the size label is re-read afterwards.
        ToastUtils.show(getContext(), getString(R.string.clear_cache_success));
        CacheUtils.getInstance(getContext()).clearCache();
        ImageLoader.clearCache(getContext());
        tvCacheSize.setText(CacheUtils.getInstance(getContext()).getCacheSize());
    }

    @OnClick(R.id.llAboutMe)
    public void onAboutMeClick() {
        Intent intent = new Intent(getContext(), H5Activity.class);
        // The page title and URL go to H5Activity as the "title" and "web_url" extras.
        intent.putExtra("title", "关于我们");
        intent.putExtra("web_url", aboutUsUrl);
        startActivity(intent);
    }

    @OnClick(R.id.btnLogin)
    public void onBtnLoginClick() {
        logout();
    }

    // 打开应用市场
    private void goToMarket(Context context, String packageName) {
        // The store page is opened through the market scheme for the given package id.
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {
            // Devices with no app able to handle the market link end up here, and only the stack
            // trace is printed.
            e.printStackTrace();
        }

    }

    private void logout() {
        showLoading();
        RepoProvider.getInstance()
                .getProfileRepo()
                .logout()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onSettingResult((Boolean) o);
                    }

                    protected void onSettingResult(Boolean result) {
                        if (result) {
                            // The badge is reset to 0 only when the IM kit exists.
                            YWIMKit imKit = IMManager.getInstance().getKit();
                            if (imKit != null) imKit.setShortcutBadger(0);
                            // The phone is read before clear() so the value stored under
                            // "last_phone" is the current user's.
                            PrefUtils.putString(getContext(), "last_phone", UserManager.getInstance().getPhone());
                            UserManager.getInstance().clear();
                            // The activity finishes, then LogoutEvent is posted for other
                            // listeners, then the login screen is opened. A false result skips all
                            // of this and the user stays signed in.
                            getActivity().finish();
                            EventBus.getDefault().post(new LogoutEvent());
                            UserManager.getInstance().goToLogin();
                        }
                    }

                    @Override
                    protected void _onError(String error, String message) {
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
