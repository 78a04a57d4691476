/*
 * Hosts two tabs of request records, one for persons and one for companies, in a ViewPager linked
 * to a tab layout. Each tab is an AskForRecordItemFrag that receives its type as an argument. The
 * tab that opens first depends on the host activity's "letter_type" extra.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.adapter.FragmentAdapter;

public class AskForRecordFrag extends BaseFragment {
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.main_vp_container)
    ViewPager mainVpContainer;
    private String type;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_ask_for_record;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // type stays null when the extra is absent, and null selects the first tab below.
        if (getActivity().getIntent().hasExtra("letter_type")) {
            type = getActivity().getIntent().getStringExtra("letter_type");
        }
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        adapter.addFragment(getFrag("PERSON"), getString(R.string.letter_person));
        adapter.addFragment(getFrag("COMPANY"), getString(R.string.letter_company));
        mainVpContainer.setAdapter(adapter);
        tabLayout.setupWithViewPager(mainVpContainer);
        // Index 1 is the company tab because of the order of the addFragment calls; any value
        // other than "COMPANY" opens the person tab.
        if("COMPANY".equals(type)){
            mainVpContainer.setCurrentItem(1);
        }else {
            mainVpContainer.setCurrentItem(0);
        }
    }
    private AskForRecordItemFrag getFrag(String type){
        AskForRecordItemFrag fragment=new AskForRecordItemFrag();
        Bundle bundle=new Bundle();
        bundle.putString("letter_type",type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
