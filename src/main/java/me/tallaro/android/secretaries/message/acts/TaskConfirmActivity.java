/*
 * Shows two tabbed pages for one task, unconfirmed first and confirmed second, and each fragment
 * gets the task id through its arguments. init reads the id, fills the pager adapter, and only
 * then links the tabs. This order is needed because TabLayout builds its tabs from the adapter's
 * page titles. Each time a page is selected, its fragment is asked to refresh(false) if it
 * implements RefreshCallback. The back icon closes the activity.
 */
package me.tallaro.android.secretaries.message.acts;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.message.frags.TaskConfirmedFragment;
import me.tallaro.android.secretaries.message.frags.TaskUnconfirmFragment;
import me.tallaro.android.secretaries.work.notice.RefreshCallback;

/**
 * 任务确认页面 , 秘书端
 */
public class TaskConfirmActivity extends BaseActivity {

    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;

    @Bind(R.id.vp_pager)
    ViewPager mViewPager;

    private ConfirmAdapter mAdapter;
    private Fragment adapterItem;

    private long mTaskId;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_task_confirm;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra yields -1, which is passed on to both fragments.
        mTaskId = getIntent().getLongExtra("TASK_ID", -1);
        setupViewPager();
        setupTabLayout();
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    private void setupTabLayout() {
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem returns the instance stored in the adapter's list, so the refresh goes
                // to the fragment built in setupViewPager.
                adapterItem = mAdapter.getItem(position);
                if (adapterItem instanceof RefreshCallback) {
                    ((RefreshCallback) adapterItem).refresh(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupViewPager() {
        mAdapter = new ConfirmAdapter(getSupportFragmentManager());

        Bundle taskBundle = new Bundle();
        // One bundle holding the task id is used as the arguments of both fragments.
        taskBundle.putLong("TASK_ID", mTaskId);


        TaskConfirmedFragment taskConfirmedFragment = new TaskConfirmedFragment();
        taskConfirmedFragment.setArguments(taskBundle);

        TaskUnconfirmFragment taskUnconfirmFragment = new TaskUnconfirmFragment();
        taskUnconfirmFragment.setArguments(taskBundle);

        // The order of these calls sets tab order: position 0 is unconfirmed and position 1 is
        // confirmed.
        mAdapter.addFragment(taskUnconfirmFragment, getString(R.string.message_my_task_unconfirm));
        mAdapter.addFragment(taskConfirmedFragment, getString(R.string.message_my_task_confirmed));
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. addFragment must
     * add to both so that getItem and getPageTitle line up, and it must be called before the
     * adapter is set on the pager.
     */
    private class ConfirmAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments = new ArrayList<>();
        private List<String> mFragmentTitles = new ArrayList<>();

        public ConfirmAdapter(FragmentManager fm) {
            super(fm);
        }

        void addFragment(Fragment fragment, String title) {
            mFragments.add(fragment);
            mFragmentTitles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitles.get(position);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // Finishing the activity closes the page.
                finish();
                break;
        }
    }

}
