/*
 * Builds the home "secretary" screen: a three-page swiper with matching tabs, plus two header
 * icons that each start an activity. BaseFragment supplies the layout through getLayoutRes and
 * hands the inflated view to init, which wires everything once. The page fragments are created
 * lazily by a FragmentPagerAdapter on the child fragment manager, so they belong to this fragment
 * rather than to the activity. Every show or hide of this fragment is broadcast on the default
 * EventBus, carrying the new hidden flag.
 */
package me.tallaro.android.secretaries.secretaries.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.greenrobot.eventbus.EventBus;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.entity.SwitchoverEvenBusEntity;
import me.tallaro.android.secretaries.secretaries.camera.CameraActivity;
import me.tallaro.android.secretaries.secretaries.forewarn.act.MyOriginateFragment;
import me.tallaro.android.secretaries.secretaries.knowsecret.KnowSecretfragment;
import me.tallaro.android.secretaries.secretaries.moments.SecretCircleFragment;
import me.tallaro.android.secretaries.secretaries.search.acts.FindJobActivity;

/**
 * 主页的“秘书”页：知秘新闻、预警（我发起的约定）和圈子三页，顶部是找工作和拍照发布的入口。
 * 页面被切走或切回时发出 SwitchoverEvenBusEntity，知秘页据此暂停语音。
 */
public class SecretariesFragment extends BaseFragment {

    /**
     * Order matters: index i here must be the same page that getItem returns for position i. The
     * array length also sets the page count and the offscreen limit, so adding a title adds a
     * page.
     */
    private static final int[] TITLES = {R.string.secretaries_tab_know_secret_secr,
            R.string.secretaries_tab_forewarn_secr, R.string.secretaries_tab_moments_secr};

    @Override
    public int getLayoutRes() {
        return R.layout.frag_secretaries_home_secr;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) view.findViewById(R.id.vp_secretaries);
        TabLayout tabs = (TabLayout) view.findViewById(R.id.tab_secretaries);
        // The child fragment manager keeps the pages inside this fragment's lifecycle.
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet,
        // so each page is normally built once.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new KnowSecretfragment();
                    case 1:
                        return new MyOriginateFragment();
                    // getCount caps positions at 0..2, so default is reached only for position 2.
                    // If a fourth title is added without a new case, that page would also be a
                    // circle fragment.
                    default:
                        return new SecretCircleFragment();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
        // The limit counts pages on each side of the current one. With three pages a limit of 3
        // keeps every page attached, so switching tabs never destroys or rebuilds a page.
        pager.setOffscreenPageLimit(TITLES.length);
        // Runs after setAdapter because the tabs are filled from the adapter's count and
        // getPageTitle.
        tabs.setupWithViewPager(pager);
        view.findViewById(R.id.iv_find_job).setOnClickListener(
                v -> startActivity(new Intent(getContext(), FindJobActivity.class)));
        view.findViewById(R.id.iv_camera_publish).setOnClickListener(
                v -> startActivity(new Intent(getContext(), CameraActivity.class)));
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Posted on both transitions: true when the fragment is switched away and false when it
        // returns. Subscribers get only the flag and no page index.
        EventBus.getDefault().post(new SwitchoverEvenBusEntity(hidden));
    }
}
