/*
 * Splash screen that reads the first-run flag, builds a three-second skip countdown and asks for
 * phone-state and storage permissions. Once they are held it sets up mtop again and, when the main
 * queue goes idle, requests a splash ad (only if this is not the first run) and starts the
 * countdown. When the countdown ends or skip is tapped, doFinish opens the guide on the first run
 * (and clears the flag), or the main screen otherwise.
 */
package me.tallaro.android.secretaries.base;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.entity.SplashAdEntity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.request.SplashADRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @Bind(R.id.iv_adv)
    ImageView ivAdv;
    @Bind(R.id.tv_skip)
    TextView tvSkip;

    /**
     * Read from the "is_first" preference, default true, and cleared only in doFinish.
     */
    private boolean isFirst = true;

    private SkipCountDownTimer countDownTimer;

    static final int request_phone_state = 1;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        isFirst = (boolean) PreferenceUtils.get(this, "is_first", true);
        // 3000 ms total with one tick per second; the timer's constructor writes the label, so
        // tvSkip must already be bound here.
        countDownTimer = new SkipCountDownTimer(3000, 1000);
        requestPermissionBeforeMtopInit();
    }

    /**
     * Runs from init, again when EasyPermissions reports this request code fully granted, and
     * again on return from the settings screen. Each path reaches afterGrantPermission only when
     * all three permissions are held.
     */
    @AfterPermissionGranted(request_phone_state)
    private void requestPermissionBeforeMtopInit() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            afterGrantPermission();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),
                    request_phone_state, perms);
        }
    }

    private void afterGrantPermission() {
        SecretariesApp.getInstance().initMtop();
        // Returning false removes the idle handler after it runs, so the ad request and the timer
        // start once, after pending main-thread messages are handled.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                if (!isFirst) {
                    requestSplashAdv();
                }
                countDownTimer.start();
                return false;
            }
        });
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    @OnClick(R.id.tv_skip)
    public void onClick() {
        doFinish();
    }

    protected void requestSplashAdv() {
        MtopRequestSender.send(new SplashADRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String info) {
                // With an empty response the ad view keeps the visibility it already has and only
                // the countdown runs.
                if (!TextUtils.isEmpty(info)) {
                    SplashAdEntity splashAdEntity = JSON.parseObject(info, SplashAdEntity.class);
                    ivAdv.setVisibility(View.VISIBLE);
                    BitmapLoader.load(ivAdv, splashAdEntity.getImages2X());
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String code, String msg) throws Exception {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from starting the next screen after this activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Any denial shows the app settings dialog; coming back from it reaches onActivityResult,
        // which asks again.
        new AppSettingsDialog.Builder(this).setTitle("需要权限").setRationale("职秘需要获取您的设备信息和存储信息~").build().show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // returning from the app settings screen
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            requestPermissionBeforeMtopInit();
        }
    }

    class SkipCountDownTimer extends CountDownTimer {
        public SkipCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            tvSkip.setText(String.format("跳过 %1$ss", millisInFuture / 1000));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division shows whole seconds: 2400 ms left gives "2s".
            tvSkip.setText(String.format("跳过 %1$ss", millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            doFinish();
        }
    }

    /**
     * No transition animation; finish removes the splash so Back does not return to it.
     */
    private void doFinish() {
        if (isFirst) {
            PreferenceUtils.put(this, "is_first", false);
            startActivity(new Intent(this, GuideActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        overridePendingTransition(0, 0);
        finish();
    }
}
