/*
 * Hosts a newly built transpond fragment under a title bar and sets the transpond title; the
 * remaining behaviour comes from the fragment and base activity.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.frag.ZhishuoTranspondFrag;

/**
 * 说说转播
 *
 */
public class ZhishuoTranspondActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new ZhishuoTranspondFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.zhishuo_transpond);
    }
}
