/*
 * Hosts three CommentFragment pages (replies, received comments and sent comments) in a lazy view
 * pager linked to a tab layout.
 */
package me.tallaro.android.secretaries.module.message.frags;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.SelectFileFragmentAdapter;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.NameItem;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.view.CommentReplyCompt;
import me.tallaro.android.base.widget.lazy.LazyViewPager;
import me.tallaro.android.secretaries.R;

public class NewCommentFragment extends BaseFragment {

    @BindView(R.id.tab_comments)
    XTabLayout tabComments;
    @BindView(R.id.lazy_view_pager)
    LazyViewPager lazyViewPager;
    @BindView(R.id.comment_reply_compt)
    CommentReplyCompt commentReplyCompt;

    /**
     * Pages and tab titles are parallel lists: index i of one matches index i of the other, so add
     * to both in the same order.
     */
    List<Fragment> fragments = new ArrayList<>();
    List<NameItem> title = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.frag_new_comment;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // Each page is created without a callback, so its share, reply and complaint events reach
        // no receiver.
        fragments.add(CommentFragment.getInstance(CommentFragment.TYPE_REPLACE,null));
        fragments.add(CommentFragment.getInstance(CommentFragment.TYPE_COMMENT,null));
        fragments.add(CommentFragment.getInstance(CommentFragment.TYPE_SEND,null));

        title.add(new ChooseItem("评论回复"));
         title.add(new ChooseItem("收到的评论"));
         title.add(new ChooseItem("发出的评论"));
        lazyViewPager.setAdapter(new SelectFileFragmentAdapter<Fragment, NameItem>(getChildFragmentManager(), title, fragments));
        // With three pages, a limit of 2 keeps both other pages alive beside the visible one, so
        // switching tabs does not rebuild them.
        lazyViewPager.setOffscreenPageLimit(2);

        // Links the tabs to the pager after its adapter is set.
        tabComments.setupWithViewPager(lazyViewPager);
    }
}
