/*
 * Hosts CommentsAdviceFragment under a title bar captioned with the comments_advice_title string
 * resource.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.CommentsAdviceFragment;

public class CommentsAdviceActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new CommentsAdviceFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.comments_advice_title);
    }
}
