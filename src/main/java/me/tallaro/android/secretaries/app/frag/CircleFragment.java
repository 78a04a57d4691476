/*
 * Hosts two pages in a ViewPager tied to a TabLayout: the square list at index 0 and the contact
 * list at index 1. The search and publish buttons are shown for page 0 and hidden for the other
 * page. Their clicks reach onViewClicked through the listeners attached by the view binding, and
 * each click opens its activity.
 */
package me.tallaro.android.secretaries.app.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.widget.lazy.LazyFragmentPagerAdapter;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.module.square.acts.PublishTopicActivity;
import me.tallaro.android.secretaries.module.square.acts.SquareSearchActivity;

public class CircleFragment extends BaseFragment<MainActivity> implements LazyFragmentPagerAdapter.Laziable {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.imgSearch)
    ImageView imgSearch;
    @BindView(R.id.imgPublish)
    ImageView imgPublish;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private FragmentAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_circle;
    }

    @Override
    protected void init(View root, Bundle savedInstanceState) {
        // Uses the child fragment manager because the pages are nested inside this fragment.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        // The order of the addFragment calls fixes the page indices; onPageSelected treats index 0
        // as the square list, so a reorder must change that test.
        mAdapter.addFragment(new CircleSquareFragment(), getString(R.string.circle_tab_title_list));
        mAdapter.addFragment(new CircleContactFragment(), getString(R.string.circle_tab_title_contact));
        viewPager.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Visibility changes only when a page is selected; for example, selecting position
                // 1 (contacts) hides both buttons.
                boolean squareList = position == 0;
                imgSearch.setVisibility(squareList ? View.VISIBLE : View.GONE);
                imgPublish.setVisibility(squareList ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.imgSearch, R.id.imgPublish})
    public void onViewClicked(View view) {
        // Routes by view id; both buttons share this one handler.
        switch (view.getId()) {
            case R.id.imgSearch:
                startActivity(new Intent(getContext(), SquareSearchActivity.class));
                break;
            case R.id.imgPublish:
                startActivity(new Intent(getContext(), PublishTopicActivity.class));
                break;
        }
    }
}
