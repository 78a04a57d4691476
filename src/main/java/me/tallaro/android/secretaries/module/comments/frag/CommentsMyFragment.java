/*
 * Hosts three CommentsTypeFragment pages in a ViewPager. Each page gets its own "comments_type"
 * argument (4, 5 or 6), and three header TextViews switch pages and are recolored to mark the
 * selected one. All three pages share one IUpDataDateList, whose updateData reloads every page
 * that exists, so one page can refresh all of them. Changing page pauses the shared AudioPlayer.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.secretaries.module.comments.inter.IUpDataDateList;

public class CommentsMyFragment extends BaseFragment implements View.OnClickListener {


    private TextView[] textView = new TextView[3];
    private ViewPager viewPager;
    private CommentsTypeFragment myCommentsFragment;
    private CommentsTypeFragment myByCommentsFragment;
    private CommentsTypeFragment myFavoriteCommentsFragment;
    private FragmentAdapter adapter;
    /**
     * Shared by all three pages. The null checks matter because the fields are only set in init,
     * so a call before then skips the missing pages.
     */
    IUpDataDateList updateList = new IUpDataDateList() {
        @Override
        public void updateData() {
            if(myCommentsFragment != null){
                myCommentsFragment.updateData();
            }
            if(myByCommentsFragment!= null){
                myByCommentsFragment.updateData();
            }
            if(myFavoriteCommentsFragment!= null){
                myFavoriteCommentsFragment.updateData();
            }

        }
    };

    @Override
    public int getLayoutRes() {
        return R.layout.frag_comments_my;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        // Array index equals page index (0 to 2); onClick and change both rely on this order.
        textView[0] = (TextView) contentView.findViewById(R.id.tvComments);
        textView[1] = (TextView) contentView.findViewById(R.id.tvByComments);
        textView[2] = (TextView) contentView.findViewById(R.id.tvMyFavorite);
        viewPager = (ViewPager) contentView.findViewById(R.id.viewPager);
        textView[0].setOnClickListener(this);
        textView[1].setOnClickListener(this);
        textView[2].setOnClickListener(this);
        // Uses the child fragment manager because the pages are nested in this fragment.
        adapter = new FragmentAdapter(getChildFragmentManager());
        // Each page gets its arguments and the shared listener before it is added; the order of
        // addFragment calls sets the page indices 0, 1 and 2.
        myCommentsFragment = new CommentsTypeFragment();
        Bundle mycomments = new Bundle();
        mycomments.putInt("comments_type", 4);
        myCommentsFragment.setArguments(mycomments);
        myCommentsFragment.setUpadataDateList(updateList);
        adapter.addFragment(myCommentsFragment, getString(R.string.my_comments));

        myByCommentsFragment = new CommentsTypeFragment();
        Bundle mycommentsBy = new Bundle();
        mycommentsBy.putInt("comments_type", 5);
        myByCommentsFragment.setArguments(mycommentsBy);
        myByCommentsFragment.setUpadataDateList(updateList);
        adapter.addFragment(myByCommentsFragment, getString(R.string.my_by_comments));

        myFavoriteCommentsFragment = new CommentsTypeFragment();
        Bundle myFavorite = new Bundle();
        myFavorite.putInt("comments_type", 6);
        myFavoriteCommentsFragment.setArguments(myFavorite);
        myFavoriteCommentsFragment.setUpadataDateList(updateList);
        adapter.addFragment(myFavoriteCommentsFragment, getString(R.string.my_favorite));


        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pausing here keeps a clip from the previous page from playing on under the new
                // one.
                AudioPlayer.getInstance().pause();
                // Recolors the headers to match the page, both for swipes and for header taps.
                change(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three pages, a limit of 2 keeps every page alive, so swiping never destroys a
        // page's list or its loaded data.
        viewPager.setOffscreenPageLimit(2);
    }

    private CommentsTypeFragment getFragment(int type) {
        CommentsTypeFragment fragment = new CommentsTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("comments_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        // Each header id maps to its page index; any other id does nothing.
        int i = v.getId();
        if (i == R.id.tvComments) {
            viewPager.setCurrentItem(0);

        } else if (i == R.id.tvByComments) {
            viewPager.setCurrentItem(1);

        } else if (i == R.id.tvMyFavorite) {
            viewPager.setCurrentItem(2);

        }
    }

    /**
     * Gives the header at index id the primary color and the rest the dimmed color; an id outside
     * 0 to 2 dims all three.
     */
    private void change(int id) {
        for (int i = 0; i < textView.length; i++) {
            if (id == i) {
                textView[i].setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                textView[i].setTextColor(getResources().getColor(R.color.rgb_01_a60));
            }
        }
    }
}
