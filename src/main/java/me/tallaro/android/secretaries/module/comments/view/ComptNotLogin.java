/*
 * An empty-state view for comments that inflates its own layout into itself. Any tap on the login
 * text is forwarded to UserManager.goToLogin, and the view keeps no state of its own.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * 未登录时的评论空状态：提示登录，点击去登录
 */
public class ComptNotLogin extends AutoLinearLayout implements View.OnClickListener {

    public ComptNotLogin(Context context) {
        this(context, null);
    }

    public ComptNotLogin(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root attaches the layout's views as children. Without that,
        // the findViewById call on the next line could not find tv_go_login.
        inflate(getContext(), R.layout.compt_not_login, this);
        findViewById(R.id.tv_go_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        UserManager.getInstance().goToLogin();
    }
}
