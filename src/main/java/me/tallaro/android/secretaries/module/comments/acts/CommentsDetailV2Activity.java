/*
 * Second version of the comment-detail screen: it attaches the V2 reply fragment, shows a "more"
 * icon and hands the title bar to the fragment when that icon is tapped.
 */
package me.tallaro.android.secretaries.module.comments.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.frag.CommentsDetailReplyV2Frag;

/**
 *
 *  评论详情
 *
 */
public class CommentsDetailV2Activity extends FragmentTitleActivity {

    private CommentsDetailReplyV2Frag frag;

    @Override
    public BaseFragment getAttachFragment() {
        frag = new CommentsDetailReplyV2Frag();
        return frag;
    }

    @Override
    public void init() {
        setCmTitle(R.string.comments_detail_title);
        setCmTitleRightIcon(R.mipmap.ic_right_more);
    }

    @Override
    public void onRightIconClick() {
        if (frag != null) {
            // Unlike the first detail screen, share here takes the title bar as its argument;
            // nothing happens if the fragment was never attached.
            frag.share(getTitleBar());
        }
    }
}
