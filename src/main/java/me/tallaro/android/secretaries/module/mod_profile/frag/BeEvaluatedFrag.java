/*
 * Two-tab screen listing evaluations received, split into person and company. Each tab is a
 * BeEvaluatedTypeFrag created with the matching type in its arguments and hosted by a
 * FragmentAdapter on the child fragment manager. The TabLayout is then linked to the ViewPager so
 * the tabs follow the adapter's pages.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.common.ProfileConstant;

/**
 * 谁评价过我
 */
public class BeEvaluatedFrag extends BaseFragment {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentAdapter adapter;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_be_evaluated;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
    }

    private void initView(View view){
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        // The child fragment manager is used because the pages live inside this fragment, not
        // directly in the activity.
        adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.addFragment(getFragment(ProfileConstant.BeEvaluatedType.PERSION), getString(R.string.evaluated_persion));
        adapter.addFragment(getFragment(ProfileConstant.BeEvaluatedType.COMPANY), getString(R.string.evaluated_company));
        viewPager.setAdapter(adapter);
        // This is called after setAdapter so the tabs are built from the two pages just added.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
    }

    /**
     * Page factory: the type goes into the fragment's arguments, which BeEvaluatedTypeFrag reads
     * in outerInit.
     */
    private BeEvaluatedTypeFrag getFragment(int type){
        BeEvaluatedTypeFrag frag = new BeEvaluatedTypeFrag();
        Bundle args = new Bundle();
        args.putInt(ProfileConstant.ExtraKey.BE_EVALUATED_TYPE, type);
        frag.setArguments(args);
        return frag;
    }
}
