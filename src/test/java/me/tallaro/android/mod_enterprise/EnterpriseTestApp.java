package me.tallaro.android.mod_enterprise;

import android.app.Application;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.Env;
import me.tallaro.android.base.utils.ContextHolder;

/**
 * What the program's Application sets up for the base library before any screen opens (the
 * context holder, the API client, the user store); the IM, push and share services it also
 * starts play no part on the enterprise screens.
 */
public class EnterpriseTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ContextHolder.getInstance().init(this);
        ApiService.getInstance().init(this).switchEnv(Env.ONLINE);
        UserManager.getInstance().init(this);
    }
}
