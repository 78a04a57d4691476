/*
 * Settings screen that, on start, loads the setting info to fill the two switches, the version
 * line, the update hint and the cache size. The push and resume-open switches each send
 * privacyButtonSet with 1 or 0. On a false result or an error they flip back through revertSwitch,
 * whose mReverting flag stops that flip from sending another request. Other taps open pages, check
 * the latest version, share the app, clear the cache by polling or log out. Requests register
 * their Disposable through addSubscription and hide loading on completion.
 */
package me.tallaro.android.secretaries.module.profile.frag;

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

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import me.tallaro.android.base.biz.im.ImManager;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.profile.SettingInfoEntity;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.AppUtils;
import me.tallaro.android.base.utils.CacheManager;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.update.GetVersionDTO;
import me.tallaro.android.base.utils.update.UpdateDialogFragment;
import me.tallaro.android.base.utils.update.UpdateManager;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.AccountAndSafeActivity;
import me.tallaro.android.secretaries.module.profile.act.CommentsAdviceActivity;
import me.tallaro.android.secretaries.module.profile.act.PrivateSettingActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment {

    @BindView(R.id.switchMessagePush)
    SwitchCompat switchPush;

    @BindView(R.id.switchResumeOpen)
    SwitchCompat switchResumeOpen;

    @BindView(R.id.tvCurrVersion)
    TextView tvCurrVersion;

    @BindView(R.id.tvNewest)
    TextView tvNewest;

    @BindView(R.id.tvCacheSize)
    TextView tvCacheSize;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;

    /**
     * Filled from the settings reply; until then the about page is opened with an empty URL.
     */
    private String aboutUsUrl = "";
    /**
     * Set inside onSubscribe of the cache-clearing timer so that onClearCacheClick can hand it to
     * addSubscription.
     */
    private Disposable mDis = null;
    /**
     * True only while revertSwitch changes a switch, so the checked-change handlers ignore that
     * change.
     */
    private boolean mReverting = false;

    /**
     * Puts a switch back to the opposite of the requested state: a failed request to turn push on
     * (true) leaves it unchecked.
     */
    private void revertSwitch(SwitchCompat sw, boolean isChecked) {
        mReverting = true;
        sw.setChecked(!isChecked);
        mReverting = false;
    }


    @Override
    public int getLayoutRes() {
        return R.layout.activity_setting;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        showLoading();
        RepoProvider.getInstance().getProfileRepo()
                .getprivacyList()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object obj) {

                        handleSettingInfo((SettingInfoEntity) obj);
                    }


                    protected void handleSettingInfo(SettingInfoEntity settingInfo) {

                        // The phone row label is set to a fixed text on every load.
                        tvBindPhone.setText("修改密码");


                        switchPush.setChecked(settingInfo.isMessageInform());
                        switchResumeOpen.setChecked(settingInfo.isResumeOpen());

                        // version_curr is a format string, filled with the installed version name.
                        String currVer = getResources().getString(R.string.version_curr);
                        String version = String.format(currVer, AppUtils.getVersionName(getContext()));
                        tvCurrVersion.setText(version);


                        aboutUsUrl = settingInfo.getAbout();
                        // Only the server's app version is put into the DTO; UpdateManager decides
                        // from it which hint tvNewest shows.
                        GetVersionDTO getVersionDTO = new GetVersionDTO();
                        getVersionDTO.setAppVersion(settingInfo.getAppVersion());

                        UpdateManager updateManager = UpdateManager.getInstance(getContext(), getVersionDTO);
                        tvNewest.setText(updateManager.hasNewVersion() ? "发现新版本" : "已是最新版本");

                        // The cache size is measured locally, not taken from the reply.
                        String cacheSize = CacheManager.getInstance(getContext()).getCacheSize();
                        tvCacheSize.setText(cacheSize);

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




    /**
     * 账号与安全
     */
    @OnClick(R.id.llAccountSafe)
    public void onAccountSafeClick() {

        startActivity(new Intent(getContext(), AccountAndSafeActivity.class));
    }


    /**
     * 隐私设置
     */
    @OnClick(R.id.llPrivate)
    public void privateSetting() {

        startActivity(new Intent(getContext(), PrivateSettingActivity.class));

    }



    /**
     * 消息推送
     */
    @OnCheckedChanged(R.id.switchMessagePush)
    public void onMessagePushChecked(final boolean isChecked) {
        // Every state change, whether from a tap or from setChecked, starts its own request with
        // loading shown, except when a failed request puts the switch back.
        if (mReverting) {
            return;
        }
        showLoading();
        // Sends the key messageInform, with 1 for on and 0 for off.
        RepoProvider.getInstance().getProfileRepo()
                .privacyButtonSet("messageInform", isChecked ? 1 : 0)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object obj) {
                        handleResult((Boolean) obj);
                    }


                    protected void handleResult(Boolean result) {
                        // On success the switch is set to the state it already shows, so
                        // CompoundButton fires no new change. On false it is reverted.
                        if (result) {
                            switchPush.setChecked(isChecked);
                        } else {
                            revertSwitch(switchPush, isChecked);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        // An error both toasts the message and reverts, so the switch ends as it
                        // was before the tap.
                        revertSwitch(switchPush, isChecked);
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
     * 公开简历
     */
    @OnCheckedChanged(R.id.switchResumeOpen)
    public void onResumeOpenChecked(final boolean isChecked) {
        // Same guard as the push switch, so reverting this switch does not loop back into a
        // request.
        if (mReverting) {
            return;
        }
        showLoading();
        // Uses the key resumeOpen; results and errors are handled as for message push.
        RepoProvider.getInstance().getProfileRepo()
                .privacyButtonSet("resumeOpen", isChecked ? 1 : 0)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object obj) {
                        handleResult((Boolean) obj);
                    }


                    protected void handleResult(Boolean result) {
                        if (result) {
                            switchResumeOpen.setChecked(isChecked);
                        } else {
                            revertSwitch(switchResumeOpen, isChecked);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        revertSwitch(switchResumeOpen, isChecked);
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
     * 应用分享
     */
    @OnClick(R.id.tvAppShare)
    public void appShare() {
        // Shares the app through the share dialog; the three callbacks take no action, so the
        // share outcome is not reported.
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

    /**
     * 意见反馈
     */
    @OnClick(R.id.tvFeedback)
    public void feedBack() {
        startActivity(new Intent(getContext(), CommentsAdviceActivity.class));
    }


    /**
     * 点击版本更新
     */
    @OnClick(R.id.tvCurrVersion)
    public void onCurrVersionClick() {

        showLoading();
        // Asks the server for the latest Android version, separately from the version loaded in
        // init.
        RepoProvider.getInstance().getProfileRepo()
                .androidAppVersion()
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object obj) {
                        handleVersion((GetVersionDTO) obj);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }


                    protected void handleVersion(GetVersionDTO versionDTO) {
                        // A newer version opens the update dialog in the child fragment manager,
                        // with false as its second argument; otherwise a toast says the app is
                        // current.
                        UpdateManager updateManager = UpdateManager.getInstance(getContext(), versionDTO);
                        if (updateManager.hasNewVersion()) {
                            UpdateDialogFragment.newInstance(versionDTO, false).show(getChildFragmentManager(), "UpdateDialogFragment");
                        } else {
                            ToastUtils.show(getContext(), "已是最新版本");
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
                });
    }

    /**
     * 清除缓存
     */
    @OnClick(R.id.llClearCache)
    public void onClearCacheClick() {
        showLoading();
        // Ticks once a second, starting after one second, on the io scheduler, and delivers each
        // tick on the main thread.
        Observable.interval(1L, 1L, TimeUnit.SECONDS).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {

                    private Disposable mTickDis;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs synchronously during subscribe, so mDis is set before the
                        // addSubscription call that follows.
                        mDis = d;
                        mTickDis = d;
                    }

                    @Override
                    public void onNext(Object obj) {
                        handleTick((Long) obj);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    // Each tick clears the app cache and the image disk cache, then checks whether
                    // the reported size is the string 0.00B. Only then does it hide loading, show
                    // success, refresh the label and stop the timer. Any other size keeps the
                    // timer ticking.
                    public void handleTick(Long aLong) {
                        CacheManager.getInstance(getContext()).clearCache();
                        ImageLoader.clearDiskCache(getContext());
                        boolean isClear = CacheManager.getInstance(getContext()).getCacheSize().equals("0.00B");

                        if (isClear) {
                            dismissLoading();
                            ToastUtils.show(getContext(), getString(R.string.clear_cache_success));
                            tvCacheSize.setText(CacheManager.getInstance(getContext()).getCacheSize());
                            mTickDis.dispose();

                        }
                    }
                });
        // Must come after subscribe, since mDis is only assigned in onSubscribe.
        addSubscription(mDis);
    }

    /**
     * 关于我们
     */
    @OnClick(R.id.tvAboutMe)
    public void onAboutMeClick() {

        // The about page is an H5Activity, given a title and the URL loaded in init.
        Intent intent = new Intent(getContext(), H5Activity.class);
        intent.putExtra("title", "关于我们");
        intent.putExtra("web_url", aboutUsUrl);

        startActivity(intent);
    }




    /**
     * 退出登录
     */
    @OnClick(R.id.btnLogin)
    public void onBtnLoginClick() {
        logout();
    }

    /**
     * Opens the store page for the package via a market URI; if no app handles the URI, the
     * ActivityNotFoundException is caught and only printed.
     */
    private void goToMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void logout() {
        showLoading();
        RepoProvider.getInstance().getProfileRepo()
                .logout()
                .subscribe(new RxSubscribe() {


                    @Override
                    protected void _onNext(Object obj) {
                        handleResult((Boolean) obj);
                    }

                    // Only a true result logs out; false changes nothing.
                    protected void handleResult(Boolean result) {
                        if (result) {
                            YWIMKit imKit = ImManager.getInstance().getImKit();
                            if (imKit != null) {
                                imKit.setShortcutBadger(0);
                            }
                            // The phone number is saved under last_phone before UserManager is
                            // cleared.
                            SpUtils.put(getContext(), "last_phone", UserManager.getInstance().getPhone());

                            UserManager.getInstance().clear();

                            // The activity is finished, then LogoutEvent is posted for other
                            // listeners before the login screen is opened.
                            getActivity().finish();

                            EventBus.getDefault().post(new LogoutEvent());

                            UserManager.getInstance().goToLogin();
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
