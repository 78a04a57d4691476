/*
 * Hosts two tabs, person letters and enterprise letters, in a ViewPager tied to an XTabLayout, and
 * keeps a get-letter button in step with the visible tab. mLetterType starts as "PERSON", and
 * onPageSelected sets it to "PERSON" for page 0 and "COMPANY" otherwise while updating the button
 * text. A button click passes that type to InviteReferrerActivity when the host reports an auth
 * state of 2; otherwise it shows the host's popup. The history link works out the same type from
 * the current page instead of from the field.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.acts.AskForRecordActivity;
import me.tallaro.android.secretaries.module.letter.acts.InviteReferrerActivity;
import me.tallaro.android.secretaries.module.letter.acts.MyLetterActivity;

/**
 * 我的推荐信
 */

public class MyLetterFragment extends BaseFragment<MyLetterActivity> implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tabLayout)
    XTabLayout xTabLayout = null;

    @BindView(R.id.viewPager)
    ViewPager viewPager = null;

    @BindView(R.id.tv_get_letter)
    AppCompatTextView tvGetLetter = null;

    private FragmentAdapter mAdapter = null;

    private String mLetterType = null;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_my_letter;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The child fragment manager is used because the pages live inside this fragment; the
        // order of the two adds sets the 0 = person, 1 = enterprise mapping used below.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        mAdapter.addFragment(new PersonLetterFragment(), getString(R.string.person));
        mAdapter.addFragment(new EnterpriseLetterFragment(), getString(R.string.enterprise));
        viewPager.setAdapter(mAdapter);
        xTabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(0);
        // With two pages, a limit of 2 keeps both page fragments alive while the user switches
        // tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(this);
        tvGetLetter.setText(getString(R.string.get_letter_person));
        // Set by hand because the listener is added after setCurrentItem, so it is not called for
        // the first page.
        mLetterType = "PERSON";

    }

    @OnClick({R.id.tv_get_letter, R.id.ll_letter_history})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_letter:
                // Any auth state other than 2 shows the host's popup instead of starting the
                // invite flow.
                if (getActivityCallback().isAuth() != 2) {
                    getActivityCallback().showPop();
                } else {
                    InviteReferrerActivity.intent(getContext(),mLetterType);
                }
                break;

            case R.id.ll_letter_history:
                startActivity(new Intent(getContext(), AskForRecordActivity.class)
                        .putExtra("letter_type", viewPager.getCurrentItem() == 0 ? "PERSON" : "COMPANY")

                );

                break;
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do not care
    }

    @Override
    public void onPageSelected(int position) {
        mLetterType = position == 0 ? "PERSON" : "COMPANY";
        tvGetLetter.setText(position == 0 ? getString(R.string.get_letter_person) : getString(R.string.get_letter_enterprise));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do not care
    }
}
