/*
 * Keeps one IM kit and the account it last logged in with, shared by the whole program through the
 * single instance. login picks or replaces the kit, wires the connection forwarder and the push
 * listeners into it, then reports the result to the global login callback and the caller's
 * callback; reconnect repeats login with the remembered account. Push listeners must be set before
 * login, as login is what adds them to the kit; connection listeners can change at any time, as
 * the forwarder reads them on each event.
 */
package me.tallaro.im;

import android.text.TextUtils;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;
import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holder of the IM kit of the logged-in user: logs in and out with the account the server gave,
 * keeps it for reconnecting, and hands the SDK's connection and push events to the listeners set
 * here.
 */
public class IMManager {
    /**
     * The app key used when login has to take a kit, by ImHelper for chat intents and by
     * ImInitializer to start the SDK.
     */
    public static final String APP_KEY = "YOUR_OPENIM_APP_KEY";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final IMManager instance = new IMManager();

    private YWIMKit kit;
    private String userId;
    /**
     * Kept in memory only, for reconnect.
     */
    private String password;
    private IWxCallback loginCallback;
    private IYWP2PPushListener p2pPushListener;
    private IYWTribePushListener tribePushListener;
    private IYWConnectionListener connectionListener;
    /**
     * Copy-on-write, so the forwarder iterates a snapshot and a listener may remove itself while
     * being told of an event.
     */
    private final List<IYWConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    /**
     * Registered once on each kit; passes the SDK's connection events on.
     */
    private final IYWConnectionListener connectionForwarder = new IYWConnectionListener() {
        @Override
        public void onDisconnect(int code, String info) {
            // The single listener set by setConnectionListener is told first, then the added ones
            // in the order they were added.
            if (connectionListener != null) {
                connectionListener.onDisconnect(code, info);
            }
            for (IYWConnectionListener listener : connectionListeners) {
                listener.onDisconnect(code, info);
            }
        }

        @Override
        public void onReConnecting() {
            if (connectionListener != null) {
                connectionListener.onReConnecting();
            }
            for (IYWConnectionListener listener : connectionListeners) {
                listener.onReConnecting();
            }
        }

        @Override
        public void onReConnected() {
            if (connectionListener != null) {
                connectionListener.onReConnected();
            }
            for (IYWConnectionListener listener : connectionListeners) {
                listener.onReConnected();
            }
        }
    };

    public static IMManager getInstance() {
        return instance;
    }

    /**
     * Takes the kit of this IM account; the next login uses it.
     */
    public void init(String userId, String appKey) {
        // Only swaps the kit; wiring listeners into it happens in login.
        kit = YWAPI.getIMKitInstance(userId, appKey);
    }

    public YWIMKit getKit() {
        return kit;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    public IMManager setP2PPushListener(IYWP2PPushListener p2pPushListener) {
        this.p2pPushListener = p2pPushListener;
        return this;
    }

    public IMManager setTribePushListener(IYWTribePushListener tribePushListener) {
        this.tribePushListener = tribePushListener;
        return this;
    }

    public IMManager setConnectionListener(IYWConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
        return this;
    }

    public IMManager addConnectionListener(IYWConnectionListener connectionListener) {
        if (!connectionListeners.contains(connectionListener)) {
            connectionListeners.add(connectionListener);
        }
        return this;
    }

    public void removeConnectionListener(IYWConnectionListener connectionListener) {
        connectionListeners.remove(connectionListener);
    }

    /**
     * Told of the result of every login, besides the callback given to that login.
     */
    public void setLoginCallback(IWxCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    /**
     * Logs in to IM and remembers the account for reconnecting. Without an earlier init the kit
     * of this account is taken with APP_KEY.
     */
    public void login(String userId, String password, final IWxCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            if (callback != null) {
                // Error code 0 marks this local failure, which never reaches the SDK or the global
                // login callback.
                callback.onError(0, "no im account");
            }
            return;
        }
        // A new kit is taken when there is none or it belongs to another user, e.g. after logging
        // in as a different account.
        if (kit == null || !userId.equals(kit.getUserId())) {
            init(userId, APP_KEY);
        }
        // Stored before the result arrives, so reconnect reuses this account even if this login
        // fails.
        this.userId = userId;
        this.password = password;
        kit.getIMCore().addConnectionListener(connectionForwarder);
        IYWConversationService conversationService = kit.getConversationService();
        if (p2pPushListener != null) {
            conversationService.addP2PPushListener(p2pPushListener);
        }
        if (tribePushListener != null) {
            conversationService.addTribePushListener(tribePushListener);
        }
        kit.getLoginService().login(YWLoginParam.createLoginParam(userId, password), new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                // The global callback hears first, then the caller's.
                if (loginCallback != null) {
                    loginCallback.onSuccess(result);
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(int code, String info) {
                if (loginCallback != null) {
                    loginCallback.onError(code, info);
                }
                if (callback != null) {
                    callback.onError(code, info);
                }
            }

            @Override
            public void onProgress(int progress) {
                // Progress goes only to the caller's callback.
                if (callback != null) {
                    callback.onProgress(progress);
                }
            }
        });
    }

    /**
     * Logs in again with the account of the last login; an error when there was none.
     */
    public void reconnect(IWxCallback callback) {
        // userId is set only by login, so before any login there is nothing to reconnect with.
        if (userId == null) {
            if (callback != null) {
                callback.onError(0, "no im account");
            }
            return;
        }
        login(userId, password, callback);
    }

    public void logout(IWxCallback callback) {
        if (kit == null) {
            if (callback != null) {
                callback.onError(0, "im kit is null");
            }
            return;
        }
        // userId and password stay remembered after logout, so a later reconnect logs the same
        // account in again.
        kit.getLoginService().logout(callback);
    }
}
