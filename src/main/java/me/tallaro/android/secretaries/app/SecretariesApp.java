/*
 * Bootstraps the app process and keeps instant-messaging and cloud-push state in step with the
 * signed-in user. onCreate publishes the singleton and runs init. init starts routing, logging,
 * IM, push, the web engine, sharing, the API environment, the user and upload managers and
 * EventBus, then, for a non-guest user, logs in to IM and binds push in the background. A
 * LoginEvent triggers imInit, which registers the IM user before calling imLogin; a LogoutEvent
 * clears the stored IM credentials, unbinds push and logs out of IM. The connection listener logs
 * out and logs in again after a disconnect.
 */
package me.tallaro.android.secretaries.app;

import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.android.arouter.launcher.ARouter;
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
import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.AndroidLogAdapter;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

import me.tallaro.android.base.biz.im.ImInitializer;
import me.tallaro.android.base.biz.im.ImManager;
import me.tallaro.android.base.biz.um.UMApplication;
import me.tallaro.android.base.biz.upload.FileUploadMgr;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.profile.ImUserEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.Env;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ActivityTracker;
import me.tallaro.android.base.utils.Constants;
import me.tallaro.android.base.utils.ContextHolder;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecretariesApp extends UMApplication implements Thread.UncaughtExceptionHandler {

    /**
     * Set in onCreate after the superclass call, so getInstance returns null until the application
     * has been created.
     */
    private static SecretariesApp instance;
    /**
     * Assigned by initCloudChannel and may stay null if push setup throws before the assignment,
     * which is why each use checks it for null before binding or unbinding.
     */
    private CloudPushService pushService;

    public SecretariesApp() {
    }

    @Override
    public void onCreate() {
        try {
            // Exceptions from the superclass onCreate are printed and ignored so the rest of
            // initialisation still runs.
            super.onCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance = this;
        init();
    }

    public static SecretariesApp getInstance() {
        return instance;
    }

    private void init() {
        ActivityTracker.getInstance().register(this);
        ARouter.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        try {
            // A failure here is only logged, and startup continues without IM initialisation.
            initOpenIm();
        }catch (Exception e){
            Logger.e("can init open im core with exception "+e.getMessage());
        }

        // Must run before the guest check below, because the background task reads pushService to
        // bind the account.
        initCloudChannel();
        ButterKnife.setDebug(false);
        try {
            QbSdk.initX5Environment(this, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareSDK.initSDK(this);
        ContextHolder.getInstance().init(this);
        //初始化服务器请求api
        switch ("release") {
            case "debug":
                // Reads the stored environment index, defaulting to 0: 0 selects DEV, 1 selects
                // TEST and any other value selects ONLINE.
                int index = SpUtils.get(this, "app_env_index", 0);
                if (index == 0) {
                    ApiService.getInstance().init(this).switchEnv(Env.DEV);
                } else if (index == 1) {
                    ApiService.getInstance().init(this).switchEnv(Env.TEST);
                } else {
                    ApiService.getInstance().init(this).switchEnv(Env.ONLINE);
                }
                break;
            case "formal":
                ApiService.getInstance().init(this).switchEnv(Env.TEST);
                break;
            // Because the switch value is the literal "release", this is the branch that runs,
            // pointing the API client at Env.ONLINE.
            case "release":
                ApiService.getInstance().init(this).switchEnv(Env.ONLINE);
                break;
            default:
                ApiService.getInstance().init(this).switchEnv(Env.DEV);
                break;
        }
        //用户初始化
        UserManager.getInstance().init(this);
        FileUploadMgr.getInstance().init(this);
        // Registers the two onMessageEvent handlers for login and logout; onTerminate unregisters
        // them.
        EventBus.getDefault().register(this);

        //获取文件夹
        File file = new File(Constants.Path.FILE_PATH);
        // Creates the folder and any missing parents on first run; the result of mkdirs is not
        // checked.
        if (!file.exists()) {
            file.mkdirs();
        }

        // Relies on UserManager having been initialised above; guests get neither an IM login nor
        // a push binding at startup.
        if (!UserManager.getInstance().isGuest()) {
            TaskExecutor.runInBackground(new Runnable() {
                @Override
                public void run() {
                    // Uses the IM id and password saved by an earlier imInit; with none stored,
                    // imLogin does nothing.
                    imLogin(null);
                    if (pushService != null) {
                        try {
                            Logger.d("deviceId:" + pushService.getDeviceId());
                            final long userId = UserManager.getInstance().getId();
                            // Binds the push device to the app user id as a decimal string, for
                            // example id 42 becomes "42"; the result is only logged.
                            pushService.bindAccount(String.valueOf(userId), new CommonCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Logger.d("bind account success with userId " + userId);
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMessage) {
                                    Logger.e("bind account fail with s" + errorCode + ",  s1" + errorMessage);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    @Subscribe
    public void onMessageEvent(LogoutEvent event) {
        // 登出时清空im信息，解绑推送账号并退出im
        UserManager.getInstance().saveImInfo("", "");
        // The stored IM credentials are cleared on the posting thread first, so any imLogin that
        // runs afterwards finds an empty id and skips the login.
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pushService != null) {
                        // Results of the unbind and the IM logout are ignored; if the unbind
                        // throws, the exception is printed and the IM logout below is skipped.
                        pushService.unbindAccount(new CommonCallback() {
                            @Override
                            public void onSuccess(String response) {
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {
                            }
                        });
                    }
                    ImManager.getInstance().logout(new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                        }

                        @Override
                        public void onError(int code, String info) {
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onTerminate() {
        EventBus.getDefault().unregister(this);
        super.onTerminate();
    }

    @Subscribe
    public void onMessageEvent(LoginEvent event) {
        // Passes no callback, so the outcome of the IM login after a login event is only logged.
        imInit(null);
    }

    /**
     * im login
     */
    public void imInit(final IWxCallback callback) {
        // Fetches the IM user for the current account and stores its id and password. It then logs
        // in to IM and binds push on a background thread. The callback receives the IM login result,
        // or the error when this request fails.
        RepoProvider.getInstance().getProfileRepo().registerImUser().subscribe(new RxSubscribe() {

            @Override
            protected void _onNext(Object entity) {
                // The cast assumes the profile repository emits an ImUserEntity.
                handleImUser((ImUserEntity) entity);
            }

            protected void handleImUser(final ImUserEntity imUserEntity) {
                // Credentials are saved before the background task starts, so imLogin reads the
                // fresh id and password.
                UserManager.getInstance().saveImInfo(imUserEntity.getUserid(), imUserEntity.getPassword());
                TaskExecutor.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        imLogin(callback);
                        if (pushService != null) {
                            try {
                                Logger.d("deviceId:" + pushService.getDeviceId());
                                final long userId = UserManager.getInstance().getId();
                                pushService.bindAccount(String.valueOf(userId), new CommonCallback() {
                                    @Override
                                    public void onSuccess(String response) {
                                        Logger.d("bind account success with userId " + userId);
                                    }

                                    @Override
                                    public void onFailed(String errorCode, String errorMessage) {
                                        Logger.e("bind account fail with s" + errorCode + ",  s1" + errorMessage);
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

            @Override
            protected void _onError(String code, String msg) {
                // Only a failure of the registration request reaches the callback here, with 0 as
                // the code and the server message; the string code is not passed on.
                if (callback != null) {
                    callback.onError(0, msg);
                }
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    /**
     * Creates the IM kit for the stored IM user, registers the push and connection listeners and
     * logs in with the stored password, forwarding success, error and progress to the optional
     * callback. When no IM id is stored nothing happens and the callback is never invoked; an
     * exception is logged and is not passed to the callback either.
     */
    public void imLogin(final IWxCallback callback) {
        try {
            final ImManager imManager = ImManager.getInstance();
            String imUserId = UserManager.getInstance().getImUserId();
            if (!TextUtils.isEmpty(imUserId)) {
                // The kit is created for the IM user id with a fixed app key before any listener
                // is attached.
                imManager.createImKit(imUserId, "YOUR_OPENIM_APP_KEY");
                /**
                 * 注册单聊、群聊推送监听器和连接状态监听器后登录
                 */
                imManager.setP2PPushListener(p2pPushListener)
                        .setTribePushListener(tribePushListener)
                        .addConnectionListener(connectionListener)
                        .login(imUserId, UserManager.getInstance().getImPwd(), new IWxCallback() {
                            @Override
                            public void onSuccess(Object... result) {
                                Logger.d("im login success~");
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            }

                            @Override
                            public void onError(int code, String info) {
                                // The caller is told first, then the failure is logged without its
                                // code or info.
                                if (callback != null) {
                                    callback.onError(code, info);
                                }
                                Logger.d("im login fail~");
                            }

                            @Override
                            public void onProgress(int progress) {
                                if (callback != null) {
                                    callback.onProgress(progress);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            Logger.e("login im with error " + e.getMessage());
        }
    }

    private void initCloudChannel() {
        try {
            // Factory initialisation must precede getCloudPushService; any throw in this block is
            // logged.
            PushServiceFactory.init(this);
            pushService = PushServiceFactory.getCloudPushService();
            pushService.register(this, new CommonCallback() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    Logger.e("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
                }
            });
            // The MiPushRegister and HuaWeiRegister channels are registered only after the main
            // push service has been registered.
            MiPushRegister.register(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
            HuaWeiRegister.register(this);
        } catch (Exception e) {
            Logger.e("can init open im push with exception "+e.getMessage());
        }
    }

    private void initOpenIm() {
        // When SysUtil reports the TCMS service process, IM initialisation is skipped, so it runs
        // only in processes where this check is false.
        if (SysUtil.isTCMSServiceProcess(getApplicationContext())) {
            return;
        }
        ImInitializer.initIm(this);
    }

    /**
     * P2P推送消息监听器
     */
    public IYWP2PPushListener p2pPushListener = new IYWP2PPushListener() {
        // Field initialisers run when the object is constructed, before onCreate, so this listener
        // and the two below are non-null when imLogin registers them; single-chat pushes are
        // received and ignored.
        @Override
        public void onPushMessage(IYWContact ywContact, List<YWMessage> list) {
        }
    };

    /**
     * Tribe推送消息监听器
     */
    public IYWTribePushListener tribePushListener = new IYWTribePushListener() {
        @Override
        public void onPushMessage(YWTribe tribe, List<YWMessage> msg) {
        }
    };

    /**
     * openIM的链接状态监听
     */
    public IYWConnectionListener connectionListener = new IYWConnectionListener() {

        @Override
        public void onReConnecting() {
            Logger.d("onReConnecting");
        }

        @Override
        public void onReConnected() {
            Logger.d("onReConnected");
        }

        /***
         * 断开后退出im并重新登录
         */
        @Override
        public void onDisconnect(int errCode, String errorStr) {
            // Each disconnect triggers a background logout followed by a fresh imLogin with the
            // stored credentials; with no stored IM id, only the logout happens.
            Logger.d("onDisconnect i=" + errCode + ", s=" + errorStr);
            TaskExecutor.runInBackground(new Runnable() {
                @Override
                public void run() {
                    ImManager.getInstance().logout(null);
                    imLogin(null);
                }
            });
        }
    };

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Reports the throwable to analytics without rethrowing it or passing it to another
        // handler.
        MobclickAgent.reportError(this, throwable);
    }

    /**
     * The Build fields follow the app part, each after a tab, ending with the SDK level as an
     * integer.
     */
    private String collectDeviceInfo() {
        // Package name and version are joined with no separator, giving "app version:
        // me.tallaro.android.secretaries1.5.5" followed by tab-separated device fields.
        return "app version: " + "me.tallaro.android.secretaries" + "1.5.5" + "\t"
                + "device type : android" + "\t"
                + "product model: " + android.os.Build.MODEL + "\t"
                + "android version: " + android.os.Build.VERSION.RELEASE + "\t"
                + "android api: " + android.os.Build.VERSION.SDK_INT;
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Passes the platform trim level straight to Glide, which frees its caches according to
        // that level.
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // On low memory Glide's memory cache is cleared completely.
        Glide.get(this).clearMemory();
    }
}
