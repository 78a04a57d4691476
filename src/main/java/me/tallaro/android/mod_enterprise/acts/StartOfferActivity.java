/*
 * Shows StartOfferFrag under a title taken from a string resource. init also calls
 * setTitleBarSpace(false) on the base activity.
 */
package me.tallaro.android.mod_enterprise.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.frag.StartOfferFrag;

public class StartOfferActivity extends FragmentTitleActivity {

  @Override
  public BaseFragment getAttachFragment() {
    return new StartOfferFrag();
  }

  @Override
  public void init() {
    setCmTitle(getString(R.string.start_offer_title));
    setTitleBarSpace(false);
  }
}
