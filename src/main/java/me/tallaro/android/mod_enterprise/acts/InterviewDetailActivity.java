/*
 * Shows one interview card's details by passing the offer id from the launching intent on to an
 * InterviewDetailFragment, and sets a fixed title.
 */
package me.tallaro.android.mod_enterprise.acts;

import android.os.Bundle;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.frag.InterviewDetailFragment;

/**
 * @Classname InterviewDetailActivity.java
 * @Description 面试卡详情页
 */
public class InterviewDetailActivity extends FragmentTitleActivity {

  @Override
  public BaseFragment getAttachFragment() {
    InterviewDetailFragment fragment = new InterviewDetailFragment();
    // The id is copied under the same key, extra_offer_id. A missing extra becomes 0, and with no
    // intent the fragment gets no arguments at all.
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
    setCmTitle(R.string.interview_detail_title);
  }

}
