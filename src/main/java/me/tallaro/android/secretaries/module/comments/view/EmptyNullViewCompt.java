/*
 * Switches an empty comment list between two placeholder states: the ComptNotLogin child, or a
 * generic EmptyViewCompt with a fixed message. init inflates the layout and finds both children.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.util.AttributeSet;

import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * 评论无数据下 两个状态
 */
public class EmptyNullViewCompt extends AutoLinearLayout {
    private ComptNotLogin comptNotLogin;
    private EmptyViewCompt emptyViewCompt;
    public EmptyNullViewCompt(Context context) {
        this(context, null);
    }

    public EmptyNullViewCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        inflate(getContext(), R.layout.empty_null_view_compt,this);
        comptNotLogin = (ComptNotLogin) findViewById(R.id.comptNotLogin);
        emptyViewCompt = (EmptyViewCompt) findViewById(R.id.emptyViewCompt);
    }

    /**
     * true shows the ComptNotLogin child and hides the empty view, and false does the reverse.
     * Either way only one child is visible, and the empty text is applied in both cases.
     */
    public void setData(boolean empty){
        comptNotLogin.setVisibility(empty ? VISIBLE:GONE);
        emptyViewCompt.setVisibility(empty ? GONE:VISIBLE);
        emptyViewCompt.setEmptyText("暂无默评内容");
    }
}
