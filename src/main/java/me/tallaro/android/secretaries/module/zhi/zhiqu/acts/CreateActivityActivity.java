/*
 * Screen that shows a new CreateActivityFragment as its content and titles itself with the
 * create_activity string resource.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.frag.CreateActivityFragment;

public class CreateActivityActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new CreateActivityFragment();
    }

    @Override
    public void init() {
        // The title is resolved to a String first rather than passed as a resource id.
        setCmTitle(getString(R.string.create_activity));
    }
}
