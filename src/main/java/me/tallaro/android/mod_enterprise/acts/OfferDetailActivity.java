/*
 * Shows one offer's details by passing the offer id from the launching intent on to an
 * OfferDetailFragment, and sets a fixed title.
 */
package me.tallaro.android.mod_enterprise.acts;

import android.os.Bundle;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.frag.OfferDetailFragment;

/**
 * @Classname OfferDetailActivity.java
 * @Description offer详情页
 */
public class OfferDetailActivity extends FragmentTitleActivity {

  @Override
  public BaseFragment getAttachFragment() {
    OfferDetailFragment fragment = new OfferDetailFragment();
    // The id keeps the key extra_offer_id. A missing extra becomes 0, and with no intent the
    // fragment receives no arguments.
    if (getIntent() != null) {
      Bundle bundle = new Bundle();
      bundle.putLong("extra_offer_id",
          getIntent().getLongExtra("extra_offer_id", 0));
      fragment.setArguments(bundle);
    }
    return fragment;
  }

  @Override
  public void init() {
    setCmTitle(R.string.offer_detail_title);
  }

}
