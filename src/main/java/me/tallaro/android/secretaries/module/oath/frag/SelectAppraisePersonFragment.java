/*
 * Lets the user pick one person to appraise for an oath, from two tabbed lists of parties. init
 * wires the confirm button and tab paging, creates one OathPersonFragment per tab title and reads
 * the oath id from the arguments. getUserList then loads both party lists, and only a non-null
 * result builds the pager, which gives list A to tab 0 and list B to tab 1. Switching tabs clears
 * selections on the other tabs, and confirming sends the selected person and oath id to
 * OathCommtPersonActivity.
 */
package me.tallaro.android.secretaries.module.oath.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.entity.oath.CommentPersonDTO;
import me.tallaro.android.base.entity.oath.PersonEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.acts.OathCommtPersonActivity;

public class SelectAppraisePersonFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout mTabPartner;
    private ViewPager mViewPager;

    private ArrayList<String> mTabTitles = new ArrayList<>();
    /**
     * Party lists filled from the server response. listA feeds tab 0 and listB feeds tab 1.
     */
    private ArrayList<PersonEntity> listA = new ArrayList<>();
    private ArrayList<PersonEntity> listB = new ArrayList<>();

    private long mOathId;

    private FragmentPagerAdapter pagerAdapter;
    /**
     * One entry per tab, indexed like mTabTitles. The pager adapter replaces entries with the
     * instances it actually attaches.
     */
    private List<OathPersonFragment> mFragments = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.frag_select_appraise_person;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btnSure).setOnClickListener(this);

        mTabPartner = (TabLayout) view.findViewById(R.id.tabPartner);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears selection on every page except the one now shown, so confirming only sees
                // a choice made on the visible tab.
                for (OathPersonFragment fragment: mFragments) {
                    if (mFragments.indexOf(fragment) != position) {
                        fragment.clearSelectedItem();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The tab titles decide the page count. The two titles here yield two pages and two
        // fragments.
        mTabTitles.clear();
        mTabTitles.add(getString(R.string.appoint_person_a));
        mTabTitles.add(getString(R.string.appoint_person_b));
        //每个标签初始化一个fragment
        for (int i = 0; i < mTabTitles.size(); i++) {
            mFragments.add(new OathPersonFragment());
        }

        Bundle bundle = getArguments();
        if(bundle != null){
            // Without the key, or without arguments, the oath id stays 0 and is sent to the server
            // as is.
            mOathId = bundle.getLong("extra_key_oath_id", 0L);
        }
        getUserList();
    }

    private void getUserList() {
        showLoading();
        RepoProvider.getInstance().getOathRepo().getPartyUserList(mOathId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
               handleParties((CommentPersonDTO) data);
            }
            // The pager is built only after a non-null response. Otherwise the tabs and pages stay
            // empty.
            protected void handleParties(CommentPersonDTO person) {
                if (person != null) {
                    listA.clear();
                    listB.clear();
                    listA.addAll(person.getPartyA());
                    listB.addAll(person.getPartyB());
                    setupViewPager();
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });

    }

    private void setupViewPager() {

        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter may return a fragment it already holds instead of calling
                // getItem, so the list entry is overwritten to keep mFragments pointing at the
                // attached instance.
                OathPersonFragment fragment = (OathPersonFragment) super.instantiateItem(container, position);
                mFragments.set(position, fragment);
                return fragment;
            }
            @Override
            public Fragment getItem(int position) {
                OathPersonFragment fragment = mFragments.get(position);
                Bundle bundle = new Bundle();
                // Tab 0 gets listA and every other position gets listB.
                bundle.putParcelableArrayList(OathPersonFragment.EXTRA_LIST, position == 0 ? listA : listB);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return mTabTitles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabTitles.get(position);
            }
        };
        mViewPager.setAdapter(pagerAdapter);
        mTabPartner.setupWithViewPager(mViewPager);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSure) {
            int currentItem = mViewPager.getCurrentItem();
            Logger.d((Object) ("currentItem = " + currentItem));
            // Reads the persons of the visible tab only.
            List<PersonEntity> data = mFragments.get(currentItem).getAdapter().getData();
            int count = 0;
            PersonEntity personEntity = new PersonEntity();
            // Counts the selected persons and keeps the last one found. Only whether the count is
            // zero matters below.
            for (int i = 0; i < data.size(); i++) {
                if ( data.get(i).isSelect()) {
                    personEntity = data.get(i);
                    count++;
                }

            }
            // With nothing selected, a toast is shown and no screen is opened.
            if (count == 0) {
                ToastUtils.show(getContext(),R.string.appoint_person_empty);
            } else {
                Intent intent = new Intent(getContext(), OathCommtPersonActivity.class);
                // The chosen person is passed as a parcelable together with the oath id from the
                // arguments.
                intent.putExtra("extra_key_person_entity", personEntity);
                intent.putExtra("extra_key_oath_id",mOathId);
                startActivity(intent);
            }
        }
    }
}
