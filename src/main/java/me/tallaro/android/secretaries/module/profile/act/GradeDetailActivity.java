/*
 * Hosts GradeDetailFragment, titled with the grade_detail string, which is resolved with
 * getString.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.GradeDetailFragment;

public class GradeDetailActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new GradeDetailFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.grade_detail));
    }
}
