/*
 * Dispatches login-state broadcasts to subclass hooks: the intent's action string picks one of
 * four abstract callbacks, and the matching extras are unpacked first. A null intent and any
 * unlisted action are ignored.
 */
package me.tallaro.android.secretaries.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class LoginStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null) {
            switch (intent.getAction()) {
                case "huha.me.login.state.action.Login":
                    // The JSON extra is passed as-is, so a login intent without it gives null.
                    onLogin(context, intent.getStringExtra("user_login_json"));
                    break;
                case "huha.me.login.state.action.Logout":
                    // A logout intent without the sticky flag counts as non-sticky.
                    onLogout(context, intent.getBooleanExtra("logout_sticky", false));
                    break;
                case "huha.me.login.state.action.Protocol":
                    onProtocol();
                    break;
                case "huha.me.login.state.action.Other":
                    onOther();
                    break;
            }
        }
    }

    protected abstract void onProtocol();

    protected abstract void onLogin(Context context, String json);

    protected abstract void onLogout(Context context, boolean sticky);

    protected abstract void onOther();
}
