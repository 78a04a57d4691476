/*
 * Application-wide singleton that starts the app's services and holds the signed-in session.
 * onCreate opens the greenDAO session and reads the target environment from a raw properties
 * resource. It then configures the share, font, mtop, IM and push SDKs and registers a local
 * receiver for four login-state actions. login parses the stored user JSON, takes the first
 * company, notifies listeners, then fetches IM credentials and logs into IM. logout sends a server
 * request, logs out of IM whatever the result, then clears local tables and preferences. An
 * uncaught-exception handler writes a crash log and reports the error before passing it to the
 * handler that was installed before.
 */
package me.tallaro.android.secretaries.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSON;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.alibaba.wxlib.util.SysUtil;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import framework.util.CollectionUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.common.UMApplication;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.receiver.LoginStateReceiver;
import me.tallaro.android.secretaries.common.user.UserEntity;
import me.tallaro.android.secretaries.common.utils.AccountManager;
import me.tallaro.android.secretaries.common.utils.CrashLogUtils;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.contact.friends.data.DaoMaster;
import me.tallaro.android.secretaries.contact.friends.data.DaoSession;
import me.tallaro.android.secretaries.entity.LoadDefaultEntity;
import me.tallaro.android.secretaries.entity.UpdateEvenBusEntity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.LogoutRequest;
import me.tallaro.android.secretaries.message.event.FinishEvent;
import me.tallaro.android.secretaries.request.LoadDefaultRequest;
import me.tallaro.android.secretaries.work.index.data.CompanyInfoEntity;
import me.tallaro.fontmanager.FontAppCallback;
import me.tallaro.fontmanager.FontManager;
import me.tallaro.im.IMManager;
import me.tallaro.im.ImInitializer;
import me.tallaro.im.entity.OpenImSecretariesEntity;
import me.tallaro.im.request.RegisterImUserRequest;

import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.database.Database;

public class SecretariesApp extends UMApplication implements Thread.UncaughtExceptionHandler, FontAppCallback {

    /**
     * Assigned in onCreate; getInstance returns null until then, and every static listener below
     * reaches the app through it.
     */
    private static SecretariesApp instance;
    public static final String FONT_SIZE_INDEX = "font_size_index";
    public static final String USER_INFO_JSON = "user_info_json";

    /**
     * Empty push listeners; imLogin attaches these same static instances on every IM login.
     */
    public static IYWP2PPushListener p2pPushListener = new IYWP2PPushListener() {

        @Override
        public void onPushMessage(IYWContact iywContact, List<YWMessage> list) {

        }

    };

    public static IYWTribePushListener tribePushListener = new IYWTribePushListener() {
        @Override
        public void onPushMessage(YWTribe ywTribe, List<YWMessage> list) {

        }
    };

    /**
     * Attached to IM in imLogin and shared across logins.
     */
    public static IYWConnectionListener connectionListener = new IYWConnectionListener() {
        @Override
        public void onDisconnect(int code, String info) {
            // log out of IM and log in again with the stored credentials
            SecretariesApp application = getInstance();
            IMManager.getInstance().logout((IWxCallback)null);
            // Set only by the RegisterImUserRequest success in login(), so before the first
            // successful registration a disconnect logs out without trying again.
            OpenImSecretariesEntity openImSecretariesEntity = application.openImSecretariesEntity;
            if (openImSecretariesEntity != null) {
                application.imLogin(openImSecretariesEntity.getUserid(),openImSecretariesEntity.getPassword());
            }
        }

        @Override
        public void onReConnecting() {

        }

        @Override
        public void onReConnected() {

        }
    };

    /**
     * Null means signed out; isLogin, getUserInfo and setCompanyInfoEntity all depend on it.
     */
    private UserEntity userEntity;
    /**
     * The first entry of the user's features.companys JSON array, or whatever setCompanyInfoEntity
     * stored last.
     */
    private CompanyInfoEntity companyInfoEntity;
    private OpenImSecretariesEntity openImSecretariesEntity;
    private DaoSession daoSession;
    /**
     * Defaults to TEST and is overwritten by readPropertyValue; initMtop and getH5BaseHost read
     * it.
     */
    private EnvModeEnum dev = EnvModeEnum.TEST;
    /**
     * Set true by loadUserInfo so that isLogin reads preferences at most once while no user is
     * loaded.
     */
    private boolean hasOverride = false;
    /**
     * The handler installed before onCreate replaced it; uncaughtException forwards to it.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    /**
     * Registered in initApp for the four login-state action strings and unregistered in
     * onTerminate.
     */
    private LoginStateReceiver loginStateReceiver = new LoginStateReceiver() {
        @Override
        protected void onProtocol() {
            SecretariesApp.this.onProtocol();
        }

        @Override
        protected void onOther() {
            EventBus.getDefault().post(new FinishEvent(2));
            EventBus.getDefault().post(new UpdateEvenBusEntity(1));
        }

        @Override
        protected void onLogout(Context context, boolean isTokenOverTime) {
            // Only sends the server logout when a user is loaded; isLogin may first load the
            // stored user from preferences.
            if (isLogin()) {
                logout(null);
            }
        }

        @Override
        protected void onLogin(Context context, String userInfoStr) {
            // The raw JSON is stored before parsing, so loadUserInfo finds it on the next start
            // even if parsing here fails.
            PreferenceUtils.put(context, USER_INFO_JSON, userInfoStr);
            login(userInfoStr);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initApp because loadUserInfo and its IM callbacks reach the app through
        // getInstance.
        this.instance = this;
        Logger.clearLogAdapters();
        // The previous handler must be saved before this class replaces it, or uncaughtException
        // could not chain to it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        initApp();

        // Kept in its own try so that an IM failure still lets initCloudChannel run.
        try{
            initOpenIm();
        } catch (Exception e) {
            Logger.e("can init open im core with exception " + e.getMessage());
        }
        initCloudChannel(instance);
    }


    public void setOpenImSecretariesEntity(OpenImSecretariesEntity openImSecretariesEntity) {
        this.openImSecretariesEntity = openImSecretariesEntity;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    private void initApp() {

        // The greenDAO session created here is the one logout() uses to empty the contact tables.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "notes-db");
        Database db = helper.getWritableDb();
        daoSession = new DaoMaster(db).newSession();
        // Must run before initMtop so that switchEnvMode gets the configured environment and not
        // the TEST default.
        readPropertyValue();
        ShareSDK.initSDK(this);
        FontManager instance = FontManager.getInstance();
        instance.init(this);
        // Index 1 is used when no font size has been saved.
        int index = (int) PreferenceUtils.get(this, FONT_SIZE_INDEX, 1);
        instance.setFontSizeIndex(index);

        IntentFilter filter = new IntentFilter();
        filter.addAction("huha.me.login.state.action.Login");
        filter.addAction("huha.me.login.state.action.Logout");
        filter.addAction("huha.me.login.state.action.Other");
        filter.addAction("huha.me.login.state.action.Protocol");
        LocalBroadcastManager.getInstance(this).registerReceiver(loginStateReceiver, filter);
        // Runs before loadUserInfo, because login() sends mtop requests.
        initMtop();
        loadUserInfo();
        // Creates the base file directory; uncaughtException writes its crash logs to a crash
        // folder inside it.
        File file = new File(Constants.Path.FILE_PATH);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Logger.e("mk dir fail");
            }
        }
    }

    /**
     * Public because SplashActivity calls it again after permissions are granted. It builds the
     * "secretaries" mtop instance with the current environment and HTTPS for every request, and
     * sets the host names used for the environment modes.
     */
    public void initMtop() {
        MtopRequestSender.init(this);
        Mtop.setAppKeyIndex(0, 0);
        Mtop.instance(this, "secretaries")
                .switchEnvMode(dev)
                .globalProtocol(ProtocolEnum.HTTPSECURE);
        Mtop.setMtopDomain("dubbo.online.app.example", "dubbo.test.app.example", "dubbo.daily.app.example");
    }


    private void initOpenIm() {

        // SysUtil reports whether this is the TCMS service process; ImInitializer runs only in
        // other processes.
        if (!mustRunFirstInsideApplicationOnCreate()) {
            ImInitializer.init(this);
        }

    }


    /**
     * Registers the device with the cloud push service. Both callbacks only log, and the device id
     * is logged on success. Two auxiliary vendor push channels are then registered. Any exception
     * is caught and logged, so push setup never stops app start-up.
     */
    private void initCloudChannel(Context applicationContext) {
        try{
            PushServiceFactory.init(applicationContext);
            final CloudPushService pushService = PushServiceFactory.getCloudPushService();
            pushService.register(applicationContext, new CommonCallback() {
                @Override
                public void onSuccess(String response) {

                    Logger.d("init cloudchannel success");

                    String deviceId = pushService.getDeviceId();
                    Logger.d("deviceId:"+deviceId);
                }
                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger.e("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                }
            });

            MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY"); // 初始化小米辅助推送

            HuaWeiRegister.register(applicationContext);    // 接入华为辅助推送

        } catch (Exception e) {
            Logger.e("can init open im push with exception " + e.getMessage());
        }
    }

    private boolean mustRunFirstInsideApplicationOnCreate() {
        return SysUtil.isTCMSServiceProcess(this.getApplicationContext());
    }

    /**
     * Runs when the receiver gets the Protocol action. It loads default content of type 0 and
     * opens it in H5Activity with its URL and a forced title. NEW_TASK is needed because the
     * activity is started from the application context, not an activity. On error the server
     * message is shown as a toast.
     */
    private void onProtocol() {
        LoadDefaultRequest request = new LoadDefaultRequest();
        request.setType(0);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String info) {
                LoadDefaultEntity entity = JSON.parseObject(info, LoadDefaultEntity.class);
                if (entity != null) {
                    Intent protocolIntent = new Intent(getApplicationContext(), H5Activity.class);
                    protocolIntent.putExtra("web_url", entity.getUrl());
                    protocolIntent.putExtra("variable_force_title", true);
                    protocolIntent.putExtra("title", entity.getTitle());
                    protocolIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(protocolIntent);
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String code, String msg) throws Exception {
                ToastUtils.show(getApplicationContext(), msg);
            }
        });
    }

    /**
     * Maps target_env from the raw target properties: dev gives TEST, test and prepare give
     * PREPARE, online gives ONLINE. Any other value leaves dev as it was, TEST by default. The
     * stream is closed in finally, even when loading fails.
     */
    private void readPropertyValue() {
        Properties properties = new Properties();
        InputStream inputStream = getResources().openRawResource(R.raw.target);
        try{
            properties.load(inputStream);
            String value = (String)properties.get("target_env");
            switch (value) {
                case "dev":
                    dev = EnvModeEnum.TEST;
                    break;
                case "test":
                case "prepare":
                    dev = EnvModeEnum.PREPARE;
                    break;
                case "online":
                    dev = EnvModeEnum.ONLINE;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /**
     * Also called directly from uncaughtException to release the receiver and the account manager
     * before the process dies.
     */
    @Override
    public void onTerminate() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(loginStateReceiver);
        AccountManager.getInstance().release(this);
        super.onTerminate();
    }

    public static SecretariesApp getInstance() {
        return instance;
    }

    /**
     * Writes the thread name, the device info and the throwable to a crash log under
     * FILE_PATH/crash and reports it to analytics. It tears down through onTerminate, then defers
     * to the earlier handler, or, when there is none, kills its own process and exits with status
     * 10.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CrashLogUtils.init(Constants.Path.FILE_PATH + File.separator + "crash");
        CrashLogUtils.saveCrashLog(thread.getName(), collectDeviceInfo(), throwable);
        MobclickAgent.reportError(this, throwable);
        onTerminate();
        if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    /**
     * Returns one tab-separated line: a fixed app version string, then the device model, the
     * Android release name and the SDK level.
     */
    public static String collectDeviceInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("app version: me.tallaro.android.secretaries1.0.33");
        sb.append("\tdevice type : android");
        sb.append("\tproduct model: ").append(android.os.Build.MODEL);
        sb.append("\tandroid version: ").append(android.os.Build.VERSION.RELEASE);
        sb.append("\tandroid api: ").append(android.os.Build.VERSION.SDK_INT);
        return sb.toString();
    }

    /**
     * The stored JSON defaults to "", which login() ignores. hasOverride is set either way, so a
     * signed-out user's preferences are not read again by isLogin.
     */
    public void loadUserInfo() {
        String userInfoStr = (String) PreferenceUtils.get(this, USER_INFO_JSON, "");
        login(userInfoStr);
        hasOverride = true;
    }

    /**
     * Ignores an empty string. If parsing throws, userEntity keeps its earlier value, and the rest
     * runs only when a user exists. From a companys value of "[{A},{B}]" only A is kept.
     */
    private void login(String userInfoStr) {
        if (!TextUtils.isEmpty(userInfoStr)) {
            try {
                userEntity = JSON.parseObject(userInfoStr, UserEntity.class);
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            if (userEntity != null) {
                UserEntity.FeaturesBean bean = userEntity.getFeatures();
                if (bean != null) {
                    String companys = bean.getCompanys();
                    if (!TextUtils.isEmpty(companys)) {
                        List<CompanyInfoEntity> companyInfoEntities = JSON.parseArray(companys, CompanyInfoEntity.class);
                        if (!CollectionUtils.isEmpty(companyInfoEntities)) {
                            companyInfoEntity = companyInfoEntities.get(0);
                        }
                    }
                }
                // The work-mode banners show for this user until one is closed (which stores false).
                String workModeKey = "show_work_mode_layout_" + userEntity.getId();
                // The key is null only the first time this user signs in, so a stored false from
                // closing a banner is never overwritten.
                if (PreferenceUtils.get(this, workModeKey, null) == null) {
                    PreferenceUtils.put(this, workModeKey, true);
                }
                // Listeners are told synchronously, before the IM registration request is even
                // sent.
                for (OnLoginListener listener : mLoginListeners) {
                    if (listener != null) {
                        listener.onLogin();
                    }
                }

                // On success the returned IM credentials are stored, where the reconnect logic and
                // getIMUserId/getImPwd read them, and then used to log in. On error nothing
                // happens and IM stays logged out.
                MtopRequestSender.send(new RegisterImUserRequest(), new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject data, String info) {
                        if (info != null) {
                            OpenImSecretariesEntity entity = JSON.parseObject(info, OpenImSecretariesEntity.class);
                            if (entity != null) {
                                getInstance().setOpenImSecretariesEntity(entity);
                                getInstance().imLogin(entity.getUserid(),entity.getPassword());
                            }
                        }
                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject data, String code, String msg) throws Exception {

                    }
                });
            }
        }
    }

    /**
     * Does nothing when openId is empty. Otherwise it initializes IM for that id, attaches the
     * three static listeners and logs in; the result is only logged. Any exception is caught and
     * logged, so callers never see IM failures.
     */
    public void imLogin(String openId, String password) {
        try{
            IMManager imManager = IMManager.getInstance();
            if (!TextUtils.isEmpty(openId)) {
                // 应用ID必须大于0的有效ID
                imManager.init(openId, "YOUR_OPENIM_APP_KEY");
                imManager.setP2PPushListener(p2pPushListener).setTribePushListener(tribePushListener).setConnectionListener(connectionListener).login(openId, password, new IWxCallback() {

                    @Override
                    public void onSuccess(Object... result) {
                        Logger.d("im login success~");
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onError(int code, String info) {
                        Logger.d("im login fail~");

                    }
                });
            }
        } catch (Exception e) {
            Logger.e("login im with error " + e.getMessage());
        }
    }


    /**
     * After onCreate hasOverride is already true, so in practice this just checks whether a user
     * is loaded.
     */
    public boolean isLogin() {
        if (userEntity == null && !hasOverride) {
            loadUserInfo();
        }
        return userEntity != null;
    }

    public interface LogoutCallback {
        void logout();
    }

    /**
     * Both the success and the error of the server logout continue into imLogout, so local
     * sign-out happens even when the request fails. callback may be null.
     */
    public void logout(final LogoutCallback callback) {
        MtopRequestSender.send(new LogoutRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String info) {
                imLogout(callback);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String code, String msg) throws Exception {
                imLogout(callback);
            }
        });
    }

    /**
     * Both IM outcomes clear local state first and then call callback, so the callback always sees
     * a signed-out app.
     */
    private void imLogout(final LogoutCallback callback) {
        IMManager.getInstance().logout(new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                logout();
                Logger.d("OpenIM登出成功");
                if (callback != null) {
                    callback.logout();
                }
            }
            @Override
            public void onError(int code, String info) {
                logout();
                if (callback != null) {
                    callback.logout();
                }
            }
            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Clears user and company but keeps the IM credentials. It empties five greenDAO tables,
     * resets four stored version counters to 0 and blanks the stored user JSON, so the next
     * loadUserInfo finds no session. Listeners are notified last.
     */
    private void logout() {
        userEntity = null;
        companyInfoEntity = null;
        SecretariesApp.getInstance().getDaoSession().getDeptmentListEntityDao().deleteAll();
        SecretariesApp.getInstance().getDaoSession().getAddressBookEntityDao().deleteAll();
        SecretariesApp.getInstance().getDaoSession().getContactEntityDao().deleteAll();
        SecretariesApp.getInstance().getDaoSession().getUsedContactEntityDao().deleteAll();
        SecretariesApp.getInstance().getDaoSession().getDeptmentMemberEntityDao().deleteAll();

        PreferenceUtils.put(instance, "address_book_version", 0);
        PreferenceUtils.put(instance, "contact_department_version", 0);
        PreferenceUtils.put(instance, "struct_department_version", 0);
        PreferenceUtils.put(instance, "struct_member_version", 0);

        PreferenceUtils.put(instance, USER_INFO_JSON, "");

        for (OnLoginListener listener : mLoginListeners) {
            if (listener != null) {
                listener.onLogout();
            }
        }


    }

    public EnvModeEnum getDev() {
        return dev;
    }



    /**
     * Plain list: add ignores null but allows duplicates, and both login() and logout() iterate it
     * on the caller's thread.
     */
    private List<OnLoginListener> mLoginListeners = new ArrayList<>();

    public void addOnLoginListener(OnLoginListener listener) {
        if (listener != null) {
            mLoginListeners.add(listener);
        }
    }
    /**
     * List.remove drops only the first matching entry, so a listener added twice still gets one
     * more callback.
     */
    public void removeOnLoginListener(OnLoginListener listener) {
        if (mLoginListeners.contains(listener)) {
            mLoginListeners.remove(listener);
        }
    }

    public interface OnLoginListener {
        void onLogin();
        void onLogout();
    }

    /**
     * Falls back to a scale of 1.0 when FontManager throws.
     */
    @Override
    public float getFontScaleSize() {
        float value = 1.0f;
        try {
            value = FontManager.getInstance().getFontScale();
        }catch (Exception e){}
        return value;
    }

    public UserEntity getUserInfo(){
        return userEntity;
    }

    public void setUserEntity(UserEntity userEntity) {
        this.userEntity = userEntity;
    }

    public String getH5BaseHost() {
        String baseHost;
        switch (dev) {
            case TEST:
                baseHost = "http://h5.daily.app.example/%s";
                break;
            case PREPARE:
            case TEST_SANDBOX:
                baseHost = "http://h5.test.app.example/%s";
                break;
            case ONLINE:
                baseHost = "https://h5.online.app.example/%s";
                break;
            default:
                baseHost = "http://h5.daily.app.example/%s";
                break;
        }
        return baseHost;
    }

    public String getCompany() {
        if (companyInfoEntity == null) {
            return null;
        }
        return companyInfoEntity.getCompanyName();
    }

    public CompanyInfoEntity getCompanyInfoEntity() {
        return companyInfoEntity;
    }

    /**
     * Needs a loaded user, since userEntity is dereferenced. It replaces features.companys with a
     * one-element JSON array of the new company and saves the whole user under the USER_INFO_JSON
     * key, so the next login() picks this company as the first one.
     */
    public void setCompanyInfoEntity(CompanyInfoEntity companyInfoEntity) {
        this.companyInfoEntity = companyInfoEntity;
        List<CompanyInfoEntity> list = new ArrayList<>();
        list.add(companyInfoEntity);
        UserEntity.FeaturesBean features = userEntity.getFeatures();
        if (features != null) {
            features.setCompanys(JSON.toJSONString(list));
        }
        PreferenceUtils.put(this, "user_info_json", JSON.toJSON(userEntity));
    }

    /**
     * Returns -1 when no company is selected.
     */
    public long getCompanyId() {
        if (companyInfoEntity == null) {
            return -1;
        }
        return companyInfoEntity.getId();
    }

    /**
     * Both IM getters return null until IM registration has succeeded at least once; logout() does
     * not clear them.
     */
    public String getIMUserId() {
        if (openImSecretariesEntity == null) {
            return null;
        }
        return openImSecretariesEntity.getUserid();
    }

    public String getImPwd() {
        if (openImSecretariesEntity == null) {
            return null;
        }
        return openImSecretariesEntity.getPassword();
    }
}
