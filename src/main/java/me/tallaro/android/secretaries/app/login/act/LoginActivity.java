/*
 * Hosts the login screen as a single LoginFragment inside FragmentBaseActivity, reachable by its
 * ARouter path or by the toLogin helper.
 */
package me.tallaro.android.secretaries.app.login.act;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.app.login.frag.LoginFragment;

/**
 * 登录页面.
 *
 */
@Route(path = "/app/LoginActivity")
public class LoginActivity extends FragmentBaseActivity {

    /**
     * Returns a new fragment instance on each call.
     */
    @Override
    public BaseFragment getAttachFragment() {
        return new LoginFragment();
    }

    @Override
    public void init() {

    }

    /**
     * Starts this activity from the given context with no extras.
     */
    public static void toLogin(Context context){
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }
}
