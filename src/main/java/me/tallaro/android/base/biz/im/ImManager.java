/*
 * Holds the app's single IM kit and routes SDK connection and push callbacks to listeners that the
 * app registers. init sets up the SDK with the application. login then creates or reuses the kit
 * for the user, logs out the current session and attaches three wrappers: one for connection
 * changes, one for single-chat pushes and one for group pushes. Each wrapper replaces the one an
 * earlier login attached. The wrappers forward to the current list of connection listeners and to
 * whichever push listeners are set at delivery time, so the app can change these without touching
 * the SDK.
 */
package me.tallaro.android.base.biz.im;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.mobileim.IYWLoginService;
import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMCore;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWPwdType;
import com.alibaba.mobileim.ui.chat.widget.YWSmilyMgr;
import com.alibaba.tcms.env.YWEnvManager;
import com.alibaba.tcms.env.YWEnvType;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.biz.user.UserManager;

public class ImManager {

    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ImManager instance = new ImManager();
    /**
     * Passed to YWAPI.init and to the kit that login creates. ImUtils also uses it for contact and
     * conversation lookups. login compares it with two fixed keys to choose the login parameters.
     */
    public static String APP_KEY = "YOUR_IM_APP_KEY";
    /**
     * Null until createImKit runs; login calls createImKit for the first non-empty user id.
     */
    private YWIMKit imKit;
    private Application application;
    private IYWP2PPushListener p2pPushListener;
    private IYWTribePushListener tribePushListener;
    /**
     * init overwrites this with the environment the SDK reports for the application; ONLINE holds
     * only until then.
     */
    static YWEnvType env = YWEnvType.ONLINE;
    /**
     * The app's listeners that the core connection wrapper fans out to. Any logout that finds a
     * kit clears this list.
     */
    private List<IYWConnectionListener> connectionListeners = new ArrayList<IYWConnectionListener>();
    /**
     * The user id the current kit was made for. login compares it with the id it receives to
     * decide whether a new kit is needed.
     */
    private String imKitUserId;
    /**
     * These three fields hold the wrappers login last attached to the SDK. The next login uses
     * them to detach those wrappers before adding new ones.
     */
    private IYWConnectionListener coreConnectionListener;
    private IYWP2PPushListener coreP2PPushListener;
    private IYWTribePushListener coreTribePushListener;

    public static ImManager getInstance() {
        return ImManager.instance;
    }

    public YWIMKit getImKit() {
        return imKit;
    }

    /**
     * Reads the IM user id stored in UserManager, which is not necessarily the id of the current
     * kit.
     */
    public String getImUserId2() {
        return UserManager.getInstance().getImUserId();
    }

    /**
     * Replaces imKit and records the user id it was made for, so login can tell when a later user
     * needs a new kit.
     */
    public void createImKit(String userId, String appId) {
        imKit = YWAPI.getIMKitInstance(userId, appId);
        imKitUserId = userId;
    }

    /**
     * Stores the application, reads the SDK environment into env, initialises the SDK with
     * APP_KEY, and hooks smiley setup to the SDK's notice that the default smileys are ready.
     */
    public void init(final Application application) {
        this.application = application;
        env= YWEnvManager.getEnv(this.application);
        YWAPI.init(this.application, APP_KEY);

        // Custom smiley configuration waits for this notice, which can arrive after init has
        // returned.
        YWSmilyMgr.setSmilyInitNotify(new YWSmilyMgr.SmilyInitNotify() {

            @Override
            public void onDefaultSmilyInitOk() {
                CustomSmilyHelper.init();
                CustomSmilyHelper.getSmilyConfig().setIndicatorIconResId(R.drawable.aliwx_s012);
                CustomSmilyHelper.configureSmily(2, 60);
                // 只需通知一次
                YWSmilyMgr.setSmilyInitNotify(null);
            }
        });
    }

    /**
     * 注册一个链接变化监听器
     */
    public ImManager addConnectionListener(IYWConnectionListener connectionListener) {
        // Listeners are kept until removed or until the next logout. login() itself calls
        // logout, but keeps listeners added before a login. A listener already registered is
        // not added twice.
        if (!this.connectionListeners.contains(connectionListener)) {
            this.connectionListeners.add(connectionListener);
        }
        return this;
    }

    /**
     * Removing a listener that is not in the list does nothing.
     */
    public void removeConnectionListener(IYWConnectionListener connectionListener) {
        this.connectionListeners.remove(connectionListener);
    }

    /**
     * 自定义单聊消息推送监听
     */
    public ImManager setP2PPushListener(IYWP2PPushListener p2PPushListener) {
        // The wrapper reads this field when each push arrives, so a listener set after login still
        // gets pushes; null drops them.
        this.p2pPushListener = p2PPushListener;
        return this;
    }

    /**
     * 自定义群聊消息推送监听
     */
    public ImManager setTribePushListener(IYWTribePushListener tribePushListener) {
        // Read at delivery time in the same way as the single-chat listener; null drops group
        // pushes.
        this.tribePushListener = tribePushListener;
        return this;
    }

    /**
     * 登陆成功后继续操作
     */
    public void login(String imUserId, String imPwd, IWxCallback callback) {
        // With a null or empty user id login does nothing at all, and the callback is never
        // called.
        if (!TextUtils.isEmpty(imUserId)) {
            // The kit is created for the first user id, and created again when a later login
            // passes a different user id.
            if (imKit == null || !imUserId.equals(imKitUserId)) {
                createImKit(imUserId, APP_KEY);
            }
            // Runs after the kit exists, so logout always takes its non-null branch here. The
            // connectionListeners registered before login are kept.
            List<IYWConnectionListener> keptListeners = new ArrayList<IYWConnectionListener>(connectionListeners);
            // Logs the current kit out and empties connectionListeners; the next line puts back
            // the listeners copied above.
            logout(null);
            connectionListeners.addAll(keptListeners);
            YWLoginParam param = YWLoginParam.createLoginParam(imUserId, imPwd);
            // For these two app keys the parameter gets server type 0 and password type pwd. Any
            // other key keeps the defaults from createLoginParam.
            if (APP_KEY.equals("cntaobao") || APP_KEY.equals("cnhhupan")) {
                param.setServerType(0);
                param.setPwdType(YWPwdType.pwd);
            }

            IYWLoginService loginService = imKit.getLoginService();
            YWIMCore imCore = imKit.getIMCore();
            // If the kit has no core, the login request is still sent, but no connection or push
            // wrappers are attached.
            if (imCore != null) {
                IYWConnectionListener connectionListener = new IYWConnectionListener() {
                    // Counts reconnect notices since the last successful reconnect. The count
                    // lives in this wrapper, so each login starts again at zero.
                    int reconnectCount = 0;

                    @Override
                    public void onDisconnect(int code, String info) {
                        Logger.e("onDisconnect");
                        for (IYWConnectionListener connectionListener : connectionListeners) {
                            connectionListener.onDisconnect(code, info);
                        }
                    }

                    /**
                     * 正在重连
                     */
                    @Override
                    public void onReConnecting() {
                        // The eleventh notice in a row triggers a logout. Trace: notices 1 to 10
                        // raise the count to 10; the 11th sees 10 > 9, resets to 0, logs out, then
                        // increments to 1. Logout empties connectionListeners, so that notice
                        // reaches no app listener.
                        if (reconnectCount > 9) {
                            reconnectCount = 0;
                            logout(null);
                        }
                        reconnectCount++;
                        Logger.d("onReConnecting reconnectCount:" + reconnectCount);
                        for (IYWConnectionListener connectionListener : connectionListeners) {
                            // This catch only covers a ConcurrentModificationException thrown from
                            // inside a listener's own onReConnecting. Any other exception escapes
                            // the loop.
                            try {
                                connectionListener.onReConnecting();
                            } catch (ConcurrentModificationException e) {
                                Logger.e(e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onReConnected() {
                        // A successful reconnect resets the count, so only an unbroken run of
                        // reconnect notices leads to a logout.
                        reconnectCount = 0;
                        Logger.d("onReConnected");
                        for (IYWConnectionListener connectionListener : connectionListeners) {
                            connectionListener.onReConnected();
                        }
                    }
                };
                // Detaches the previous login's wrapper before adding the new one, so repeated
                // logins on the same core leave a single wrapper.
                if (coreConnectionListener != null) {
                    imCore.removeConnectionListener(coreConnectionListener);
                }
                imCore.addConnectionListener(connectionListener);
                coreConnectionListener = connectionListener;

                IYWConversationService conversationService = imCore
                        .getConversationService();
                if (conversationService != null) {
                    IYWP2PPushListener p2PPushListener = new IYWP2PPushListener() {

                        @Override
                        public void onPushMessage(IYWContact iywContact, List<YWMessage> list) {
                            // Looks up the app's listener at delivery time through the outer
                            // field, not through the wrapper held in the local variable.
                            if (ImManager.this.p2pPushListener != null) {
                                ImManager.this.p2pPushListener.onPushMessage(iywContact, list);
                            }

                        }
                    };
                    if (coreP2PPushListener != null) {
                        conversationService.removeP2PPushListener(coreP2PPushListener);
                    }
                    conversationService.addP2PPushListener(p2PPushListener);
                    coreP2PPushListener = p2PPushListener;

                    IYWTribePushListener tribePushListener = new IYWTribePushListener() {

                        @Override
                        public void onPushMessage(YWTribe ywTribe, List<YWMessage> list) {
                            // ImManager.this is needed because the local variable
                            // tribePushListener has the same name as the field and hides it.
                            if (ImManager.this.tribePushListener != null) {
                                ImManager.this.tribePushListener.onPushMessage(ywTribe, list);
                            }

                        }
                    };
                    if (coreTribePushListener != null) {
                        conversationService.removeTribePushListener(coreTribePushListener);
                    }
                    conversationService.addTribePushListener(tribePushListener);
                    coreTribePushListener = tribePushListener;
                }
            }
            // All wrappers are attached before the request goes out. The caller's callback
            // receives the login result.
            loginService.login(param, callback);

        }
    }


    /**
     * 退出账号
     *
     * @param iWxCallback 回调参数
     */
    public void logout(IWxCallback iWxCallback) {
        // With no kit, onError is called with code 0. That requires a non-null callback, so
        // passing null is only possible when a kit exists, as in login and in the reconnect
        // wrapper.
        if (imKit == null) {
            iWxCallback.onError(0, "mImKit is null");
        } else {
            IYWLoginService loginService = imKit.getLoginService();
            // Every connection listener is dropped, so app listeners must be added again
            // afterwards; login restores those present when it started.
            connectionListeners.clear();
            loginService.logout(iWxCallback);
        }

    }

    public String getImPwd2() {
        return UserManager.getInstance().getImPwd();
    }
}
