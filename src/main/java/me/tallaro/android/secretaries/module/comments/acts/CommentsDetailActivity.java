/*
 * Routed comment-detail screen: it attaches a CommentsDetailReplyFrag under a titled bar and
 * forwards taps on the share icon to that fragment's share().
 */
package me.tallaro.android.secretaries.module.comments.acts;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.frag.CommentsDetailReplyFrag;

@Route(path = "/comments/CommentsDetailActivity")
public class CommentsDetailActivity extends FragmentTitleActivity {

    /**
     * Set only when getAttachFragment runs, so it stays null until then; onRightIconClick checks
     * for that before calling share.
     */
    private CommentsDetailReplyFrag frag;

    @Override
    public BaseFragment getAttachFragment() {
        frag = new CommentsDetailReplyFrag();
        return frag;
    }

    @Override
    public void init() {
        setCmTitle(R.string.comments_detail_title);
        setCmTitleRightIcon(R.mipmap.ic_comment_share_black);
    }

    @Override
    public void onRightIconClick() {
        if (frag != null) {
            frag.share();
        }
    }
}
