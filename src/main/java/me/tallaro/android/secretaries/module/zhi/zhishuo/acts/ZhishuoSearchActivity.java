/*
 * Hosts a newly built search fragment; init does no extra setup, so no title or icon is set here.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.zhi.zhishuo.frag.ZhishuoSearchFrag;

/**
 * 搜索
 *
 */
public class ZhishuoSearchActivity extends FragmentBaseActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new ZhishuoSearchFrag();
    }

    @Override
    public void init() {

    }
}
