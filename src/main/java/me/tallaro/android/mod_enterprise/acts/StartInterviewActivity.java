/*
 * Shows StartInterviewFrag under a title taken from a string resource. init also calls
 * setTitleBarSpace(false) on the base title activity.
 */
package me.tallaro.android.mod_enterprise.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.frag.StartInterviewFrag;

public class StartInterviewActivity extends FragmentTitleActivity {
  @Override
  public BaseFragment getAttachFragment() {
    return new StartInterviewFrag();
  }

  @Override
  public void init() {
    setCmTitle(getString(R.string.start_interview_title));
    setTitleBarSpace(false);
  }
}
