/*
 * Final screen after publishing, hosting a new PublishActivitySuccessFragment. The title bar hides
 * its back icon and shows a close icon on the right instead; tapping that icon finishes the
 * activity.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.frag.PublishActivitySuccessFragment;

public class PublishActivitySuccessActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new PublishActivitySuccessFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.activity_publish));
        mTitleBar.needBackIcon(false);
        setCmTitleRightIcon(R.mipmap.ic_close);
    }

    @Override
    public void onRightIconClick() {
        finish();
    }
}
