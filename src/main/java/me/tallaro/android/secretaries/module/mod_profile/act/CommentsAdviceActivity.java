/*
 * Hosts a CommentsAdviceFragment for sending feedback, with the title set from the
 * comments_advice_title string resource.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.CommentsAdviceFragment;

/**
 * 我的-意见反馈
 */

public class CommentsAdviceActivity extends FragmentTitleActivity {


    /**
     * Returns a new fragment each time; the activity itself keeps no feedback state.
     */
    @Override
    public BaseFragment getAttachFragment() {
        return new CommentsAdviceFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.comments_advice_title);
    }


}
