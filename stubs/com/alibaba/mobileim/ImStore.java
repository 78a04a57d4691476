// Part of the IM SDK stand-in (the IM SDK is served by no registry): the in-memory IM server. It keeps the accounts
// (password set at the first log-in, checked at later ones), one kit per account with its contacts and conversations,
// and the tribes (groups), for as long as the process lives.
package com.alibaba.mobileim;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.HashMap;
import java.util.Map;

public class ImStore {
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Map<String, YWIMKit> kits = new HashMap<>();
    private static final Map<Long, YWTribe> tribes = new HashMap<>();
    private static final Map<String, String> names = new HashMap<>();
    private static Handler mainHandler;

    public static synchronized YWIMKit kit(String userId, String appKey) {
        YWIMKit kit = kits.get(userId);
        if (kit == null) {
            kit = new YWIMKit(userId, appKey);
            kits.put(userId, kit);
        }
        return kit;
    }

    /** The kit of the account that is logged in, or null. */
    public static synchronized YWIMKit onlineKit() {
        for (YWIMKit kit : kits.values()) {
            if (kit.isOnline()) {
                return kit;
            }
        }
        return null;
    }

    /** The first log-in of an account sets its password; later ones must give the same. */
    static synchronized boolean checkPassword(String userId, String password) {
        String known = passwords.get(userId);
        if (known == null) {
            passwords.put(userId, password);
            return true;
        }
        return known.equals(password);
    }

    /** The name an account shows, as the app's server registered it with the account; null when none. */
    public static synchronized String showName(String userId) {
        return names.get(userId);
    }

    public static synchronized void setShowName(String userId, String name) {
        names.put(userId, name);
    }

    public static synchronized YWTribe findTribe(long tribeId) {
        return tribes.get(tribeId);
    }

    public static synchronized YWTribe tribe(long tribeId) {
        YWTribe tribe = tribes.get(tribeId);
        if (tribe == null) {
            tribe = new YWTribe(tribeId);
            tribes.put(tribeId, tribe);
        }
        return tribe;
    }

    /** Callbacks reach the app on the main thread, as the SDK's do. */
    static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }
}
