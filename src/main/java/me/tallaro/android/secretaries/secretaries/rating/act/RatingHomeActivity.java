/*
 * Sets the layout and the title, then places one DefaultRatingFragment into frag_container.
 */
package me.tallaro.android.secretaries.secretaries.rating.act;

import android.os.Bundle;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.secretaries.rating.DefaultRatingFragment;

/**
 * 评价的首页：评价介绍页的按钮打开它，页面里是填写被评价人资料的 DefaultRatingFragment。
 */
public class RatingHomeActivity extends CmTitleBarActivity {

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_rating_home_secr;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.rating_title);
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another one would stack a second copy. commitAllowingStateLoss lets the add go through
        // even if state has already been saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frag_container, new DefaultRatingFragment()).commitAllowingStateLoss();
        }
    }
}
