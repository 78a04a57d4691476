/*
 * Hosts the detail-and-reply fragment under a title bar, keeps a reference to it so the right
 * title icon can ask it to share, and lets callers remove that icon.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.frag.ZhishuoDetailReplyFrag;

/**
 * 知说详情
 */
public class ZhishuoDetailActivity extends FragmentTitleActivity {

    private ZhishuoDetailReplyFrag frag;

    @Override
    public BaseFragment getAttachFragment() {
        // The assignment stores the new fragment so onRightIconClick can reach it; every call
        // replaces the stored instance.
        return frag = new ZhishuoDetailReplyFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.zhishuo_publish_title);
        setCmTitleRightIcon(R.mipmap.ic_right_more);
    }

    @Override
    public void onRightIconClick() {
        if (frag != null) frag.share(getTitleBar());
    }

    public void hideShareIcon() {
        setCmTitleRightIcon(0);
    }
}
