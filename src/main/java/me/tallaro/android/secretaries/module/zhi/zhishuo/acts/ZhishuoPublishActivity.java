/*
 * Hosts the publish fragment under a title bar and intercepts every touch so that fragment can
 * hide the keyboard before the touch is delivered as usual.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.acts;

import android.view.MotionEvent;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.frag.ZhishuoPublishFrag;

/**
 * 说说发布
 */
public class ZhishuoPublishActivity extends FragmentTitleActivity {
    private ZhishuoPublishFrag frag;

    @Override
    public BaseFragment getAttachFragment() {
        // Built once and reused, so dispatchTouchEvent talks to the same instance that was
        // returned for display.
        if (frag == null) {
            frag = new ZhishuoPublishFrag();
        }
        return frag;
    }

    @Override
    public void init() {
        setCmTitle(R.string.zhishuo_publish_title);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 每次触摸时先隐藏键盘
        if (frag != null) frag.hideKeyboard();

        return super.dispatchTouchEvent(ev);
    }
}
