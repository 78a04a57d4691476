package me.tallaro.android.secretaries.work.notice.acts;

import android.content.Intent;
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
import me.tallaro.android.secretaries.common.MyViewPager;
import me.tallaro.android.secretaries.work.index.data.WorkUpdateEntity;
import me.tallaro.android.secretaries.work.notice.RefreshCallback;
import me.tallaro.android.secretaries.work.notice.frags.NoticeFragment;
import me.tallaro.android.secretaries.work.notice.frags.NoticeReadFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Two pages in a pager. Whichever page is current is refreshed on a tab switch and after a
 * successful publish.
 */
public class NoticeListActivity extends BaseActivity {

    /**
     * Matched in onActivityResult to recognise the return from the publish flow.
     */
    private static final int REQUEST_CREATE = 0x11;

    @Bind(R.id.tab_title)
    TabLayout tabLayout;
    @Bind(R.id.vp_pager)
    MyViewPager viewPager;
    private Adapter adapter;
    //当前选中的页，切换页面或发布公告后刷新对应的内容
    private Fragment adapterItem;

    @Override
    protected int getLayoutRes() {
        return R.layout.notice_list_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (viewPager != null) {
            viewPager.setScrollable(false);
            setupViewPager(viewPager);
        }
        setupTabLayout();
    }

    private void setupTabLayout() {
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // getItem returns the fragment instance stored in setupViewPager.
                adapterItem = adapter.getItem(position);
                if (adapterItem instanceof RefreshCallback) {
                    ((RefreshCallback) adapterItem).refresh(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(new NoticeFragment(), "未读");
        adapter.addFragment(new NoticeReadFragment(), "已读");
        viewPager.setAdapter(adapter);
        // onPageSelected is not fired for the first page. Without recording page 0 here, a publish
        // before any tab switch would refresh nothing.
        adapterItem = adapter.getItem(0);
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    @OnClick({R.id.iv_back, R.id.iv_add})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_add:
                startActivityForResult(new Intent(this, NoticePublishStep1Activity.class), REQUEST_CREATE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return refreshes. A cancelled publish leaves the list untouched.
        if (requestCode == REQUEST_CREATE && resultCode == RESULT_OK) {
            if (adapterItem != null && adapterItem instanceof RefreshCallback) {
                ((RefreshCallback) adapterItem).refresh(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including configuration changes, not only when the user leaves.
        EventBus.getDefault().post(new WorkUpdateEntity(true));
    }

    private static class Adapter extends FragmentPagerAdapter {

        /**
         * Parallel lists filled only by addFragment, so index i always pairs a fragment with its
         * tab title.
         */
        private final List<Fragment> mFragments = new ArrayList<>();
        private final List<String> mFragmentTitles = new ArrayList<>();

        Adapter(FragmentManager fm) {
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
}
