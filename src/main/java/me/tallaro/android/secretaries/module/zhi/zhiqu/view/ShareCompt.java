/*
 * A white strip, inflated from compt_share, that turns taps on its two text items into
 * ShareCallback calls: tv_weixin calls shareWeiXin and tv_weixin_friend calls shareWeiXinFriends.
 * ButterKnife.bind in init wires the clicks. A tap does nothing until setCallback gives it a
 * non-null callback.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ShareCompt extends AutoLinearLayout {

    /**
     * Both ids reach this one handler, and the switch picks the callback method. The null checks
     * let the strip be shown and tapped before any owner registers.
     */
    @OnClick({R.id.tv_weixin, R.id.tv_weixin_friend})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_weixin:
                if (callback != null) {
                    callback.shareWeiXin();
                }
                break;
            case R.id.tv_weixin_friend:
                if (callback != null) {
                    callback.shareWeiXinFriends();
                }
                break;
        }
    }

    public interface ShareCallback {

        void shareWeiXin();

        void shareWeiXinFriends();
    }

    private ShareCallback callback;

    public ShareCompt(Context context) {
        this(context, null);
    }

    public ShareCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        inflate(getContext(), R.layout.compt_share, this);
        ButterKnife.bind(this);
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }
}
