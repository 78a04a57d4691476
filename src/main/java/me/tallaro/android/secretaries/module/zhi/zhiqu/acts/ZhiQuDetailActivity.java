/*
 * Detail screen that hosts a ZhiQuDetailFrag under a fixed title, with a "more" icon whose tap
 * hands the title bar to the fragment's dialog method.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.frag.ZhiQuDetailFrag;

public class ZhiQuDetailActivity extends FragmentTitleActivity {
    public static final String EXTRA_ID = "extra_id";
    /**
     * Set only in getAttachFragment, so onRightIconClick needs that method to have run first.
     */
    private ZhiQuDetailFrag frag;

    @Override
    public BaseFragment getAttachFragment() {
        return frag = new ZhiQuDetailFrag();
    }

    @Override
    public void init() {
        setCmTitle("活动详情");
        setCmTitleRightIcon(R.mipmap.ic_right_more);
    }

    @Override
    public void onRightIconClick() {
        frag.dialog(getTitleBar());
    }
}
