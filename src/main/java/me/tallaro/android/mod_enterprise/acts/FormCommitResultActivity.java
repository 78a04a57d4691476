/*
 * Hosts the page shown after a form is submitted. It keeps the fragment it creates so that back
 * presses can be handed to it.
 */
package me.tallaro.android.mod_enterprise.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.mod_enterprise.frag.FormCommitResultFragment;

/**
 * 提交报名表结果页
 */
public class FormCommitResultActivity extends FragmentBaseActivity {
  private FormCommitResultFragment frag;

  @Override
  public BaseFragment getAttachFragment() {
    frag = new FormCommitResultFragment();
    return frag;
  }

  @Override
  public void init() {

  }

  /**
   * super is not called, so back does nothing beyond frag.doFinish(), and a press is ignored while
   * frag is still null.
   */
  @Override
  public void onBackPressed() {
    if (frag != null) {
      frag.doFinish();
    }
  }
}
