/*
 * Activity that shows AllCommentsReplayFrag below a title bar, with its title set from the
 * all-comments string resource.
 */
package me.tallaro.android.secretaries.module.master.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.frag.AllCommentsReplayFrag;

public class AllCommentsActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new AllCommentsReplayFrag();
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
        setCmTitle(getString(R.string.all_comments_title));
    }
}
