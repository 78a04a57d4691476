/*
 * Shows InterAppointRecordFragment under a title bar, with the title set in init from the
 * appoint_record string resource.
 */
package me.tallaro.android.mod_enterprise.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.frag.InterAppointRecordFragment;

public class InterAppointRecordActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new InterAppointRecordFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.appoint_record));
    }
}
