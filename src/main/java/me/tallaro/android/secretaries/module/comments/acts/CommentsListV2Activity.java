/*
 * Titled screen that hosts CommentsListV2Fragment to show every comment.
 */
package me.tallaro.android.secretaries.module.comments.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.frag.CommentsListV2Fragment;

/**
 *
 * 所有评论
 *
 */
public class CommentsListV2Activity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new CommentsListV2Fragment();
    }

    @Override
    public void init() {
        // The title is resolved with getString rather than passed as a resource id.
        setCmTitle(getString(R.string.comments_all_title));
    }
}
