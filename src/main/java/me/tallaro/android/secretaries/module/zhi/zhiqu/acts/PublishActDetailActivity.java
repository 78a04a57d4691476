/*
 * Screen that hosts a new PublishActDetailFragment, titled from the activity_detail string, with
 * title-bar spacing switched off.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.frag.PublishActDetailFragment;

/**
 * 发布活动详情
 */

public class PublishActDetailActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new PublishActDetailFragment();
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
        setCmTitle(getString(R.string.activity_detail));
    }
}
