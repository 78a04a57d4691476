/*
 * Hosts EvaluationFragment. The fragment reads the intent and sets this activity's title bar text
 * itself, so init is empty.
 */
package me.tallaro.android.mod_enterprise.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.mod_enterprise.frag.EvaluationFragment;

public class EvaluationActivity extends FragmentTitleActivity {


  @Override
  public BaseFragment getAttachFragment() {
    return new EvaluationFragment();
  }

  @Override
  public void init() {

  }
}
