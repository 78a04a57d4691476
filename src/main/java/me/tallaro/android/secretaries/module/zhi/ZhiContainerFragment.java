/*
 * Hosts three tabbed child fragments in a ViewPager and shows the publish button that matches the
 * current page: the post button on page 0, the event button on page 2, and none on page 1. The
 * tabs and pages are built lazily, when onFirstUserVisible reports the fragment visible, and they
 * start at parentIndex. updateBundle lets a caller switch pages and passes the same bundle on to
 * the chosen child. It stores the index first, so a bundle that arrives before the tabs exist
 * still decides the starting page.
 */
package me.tallaro.android.secretaries.module.zhi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.SelectFileFragmentAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.frag.BaseLazyFragment;
import me.tallaro.android.secretaries.app.intr.FragmentBundleUpdateCallback;
import me.tallaro.android.secretaries.module.zhi.zhide.ZhiDeContainerFragment;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.CreateActivityActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.frag.ZhiQuContainerFragment;
import me.tallaro.android.secretaries.module.zhi.zhishuo.ZhiShuoContainerFragment;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoPublishActivity;

public class ZhiContainerFragment extends BaseLazyFragment implements FragmentBundleUpdateCallback {

    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPagerZhi)
    ViewPager viewPager;
    @BindView(R.id.tv_have_to_say)
    TextView tvHaveToSay;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    /**
     * The page to select, from 0 to 2. It is set from the bundle and read when the tabs are built.
     */
    private int parentIndex;
    //用于对片段Fragment进行传参
    private List<Fragment> fragments;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_zhi_container;
    }

    @Override
    public void onFirstUserVisible(boolean isVisibleToUser) {
        Logger.d("visible=" + isVisibleToUser);
        // Nothing is built when the call reports the fragment hidden, so fragments stays null and
        // updateBundle skips forwarding.
        if (isVisibleToUser) {
            initTab();
        }
    }

    @OnClick({R.id.tv_have_to_say, R.id.tv_publish})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_have_to_say: //发表说说
                // The publish screen opens only when goToLogin() returns false, and otherwise
                // nothing else happens here.
                if (!UserManager.getInstance().goToLogin()) {
                    Intent intent = new Intent(getContext(), ZhishuoPublishActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.tv_publish: //发布活动
                if (!UserManager.getInstance().goToLogin()) {
                    Intent intent = new Intent(getContext(), CreateActivityActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    private void initTab() {
        List<ChooseItem> fragmentTitles = new ArrayList<>();
        fragmentTitles.add(new ChooseItem(getString(R.string.zhishuo_title)));
        fragmentTitles.add(new ChooseItem(getString(R.string.zhide_title)));
        fragmentTitles.add(new ChooseItem(getString(R.string.zhiqu_title)));

        // This order must match the titles above, because index i of both lists forms tab i, and
        // parentIndex and the page positions below rely on it.
        fragments = new ArrayList<>();
        fragments.add(new ZhiShuoContainerFragment());//知说
        fragments.add(new ZhiDeContainerFragment());//知得
        fragments.add(new ZhiQuContainerFragment());//知趣


        SelectFileFragmentAdapter<Fragment, ChooseItem> fragmentAdapter = new SelectFileFragmentAdapter<>(getChildFragmentManager(), fragmentTitles, fragments);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setCurrentItem(parentIndex);

        // A limit equal to the page count, 3, keeps every page alive while switching tabs, so the
        // children are not torn down and rebuilt.
        viewPager.setOffscreenPageLimit(fragmentTitles.size());
        tabLayout.setupWithViewPager(viewPager);
        // Initial buttons match the current page.
        tvHaveToSay.setVisibility(viewPager.getCurrentItem() == 0 ? View.VISIBLE : View.GONE);
        tvPublish.setVisibility(viewPager.getCurrentItem() == 2 ? View.VISIBLE : View.GONE);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keep these branches in step with the initial visibility set above. A fourth page
                // would match no branch and keep the previous buttons.
                if (position == 0) {
                    tvHaveToSay.setVisibility(View.VISIBLE);
                    tvPublish.setVisibility(View.GONE);
                } else if (position == 1) {
                    tvHaveToSay.setVisibility(View.GONE);
                    tvPublish.setVisibility(View.GONE);
                } else if (position == 2) {
                    tvHaveToSay.setVisibility(View.GONE);
                    tvPublish.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void updateBundle(Bundle bundle) {
        if (bundle != null) {
            parentIndex = bundle.getInt("parent_index", 0);
            // When the page actually changes, the listener added in initTab updates the buttons.
            viewPager.setCurrentItem(parentIndex);

            // Before initTab has run there are no children to forward to, but parentIndex is
            // already kept for it to use.
            if (ListUtils.isEmpty(fragments)) {
                return;
            }

            // parent_index is used directly as a list index, so it must be 0 to 2 here. Only a
            // child that implements the callback receives the bundle.
            Fragment fragment = fragments.get(parentIndex);
            if (fragment instanceof FragmentBundleUpdateCallback) {
                ((FragmentBundleUpdateCallback) fragment).updateBundle(bundle);
            }
        }
    }

}
