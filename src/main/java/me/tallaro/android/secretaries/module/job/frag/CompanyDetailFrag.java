/*
 * Loads one company's profile and shows it as a header above a two-page tabbed pager. The request
 * is keyed by the companyId and goalType that the host CompanyDetailActivity holds. On success the
 * callback fills the logo, name, location and category views and stores the job and rating lists
 * on that activity. It then appends two CompanyDetailChildFrag pages to the adapter created in
 * init and links the tab strip to the pager. It also keeps HeaderViewPager's scrollable container
 * pointed at whichever page is selected. The loading indicator is shown before the request and
 * dismissed in _onComplete, and the subscription is handed to the base fragment through
 * addSubscription.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.entity.square.UserDetailV2Entity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.HeaderScrollHelper;
import me.tallaro.android.base.widget.HeaderViewPager;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.CompanyDetailActivity;

/**
 * Typed on CompanyDetailActivity so getActivityCallback() exposes the host's companyId, goalType,
 * mListJob and mListRating fields directly.
 */
public class CompanyDetailFrag extends BaseFragment<CompanyDetailActivity> {
    @BindView(R.id.scrollableLayout)
    HeaderViewPager headerViewPager;
    @BindView(R.id.tabLayout)
    XTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_company_logo)
    ImageView ivCompanyLogo;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    /**
     * Created in init but filled only by the success callback, which appends two pages each time
     * it runs.
     */
    private FragmentAdapter mAdapter;

    /**
     * Page-type codes handed to CompanyDetailChildFrag.instance; this class builds pages only for
     * COMPANY_POST and COMPANY_COMMMENT.
     */
    public final static int COMPANY_INFO = 1;

    public final static int COMPANY_POST = 2;
    public final static int COMPANY_COMMMENT = 3;
    @Override
    public int getLayoutRes() {
        return R.layout.frag_company_detail;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Uses the child fragment manager because the pager pages are nested inside this fragment,
        // not the activity.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        getCompanyInfo();
    }
    @OnClick(R.id.tv_interview_comment) public void onClick(View v){
        switch (v.getId()){
            case  R.id.tv_interview_comment:

                break;
        }
    }
    private void getCompanyInfo() {
        // Paired with dismissLoading in _onComplete below.
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo()
                .peopleHomeNewPage(getActivityCallback().companyId,getActivityCallback().goalType)
                .subscribe(new RxSubscribe<UserDetailV2Entity>() {
                    @Override
                    protected void _onNext(UserDetailV2Entity userDetailV2Entity) {
                        showCompanyDetail(userDetailV2Entity);
                    }

                    protected void showCompanyDetail(UserDetailV2Entity userDetailV2Entity) {
                        headerViewPager.setVisibility(View.VISIBLE);
                        // A null logo URL sets the mipmap directly; otherwise ImageLoader receives
                        // the URL together with the same mipmap resource.
                        if(null ==userDetailV2Entity.getCompanyLogo()){
                            ivCompanyLogo.setImageResource(R.mipmap.ic_my_work_exp);
                        }else {
                            ImageLoader.display(ivCompanyLogo,userDetailV2Entity.getCompanyLogo(),R.mipmap.ic_my_work_exp);
                        }
                        tvCompanyName.setText(userDetailV2Entity.getCompanyName());
                        // Province and city are joined with no separator, so province "A" and city
                        // "B" display as "AB".
                        tvAddress.setText(userDetailV2Entity.getProvinceName()+userDetailV2Entity.getCityName());
                        tvIndustry.setText(userDetailV2Entity.getCategoryName());
                        // Job and rating lists are stored on the host activity rather than passed
                        // to the child pages here.
                        getActivityCallback().mListJob = userDetailV2Entity.getJobs();
                        getActivityCallback().mListRating = userDetailV2Entity.getRatings();
                        mAdapter.addFragment(CompanyDetailChildFrag.instance(COMPANY_POST),"招聘岗位");
                        mAdapter.addFragment(CompanyDetailChildFrag.instance(COMPANY_COMMMENT),"企业默评");
                        viewPager.setAdapter(mAdapter);
                        tabLayout.setupWithViewPager(viewPager);
                        // The page listener is added only after this call, so header tracking for
                        // the first page is set by hand below.
                        viewPager.setCurrentItem(0);
                        // With exactly two pages, a limit of 2 keeps both page fragments alive
                        // while switching tabs.
                        viewPager.setOffscreenPageLimit(2);
                        // Every page added to mAdapter must implement
                        // HeaderScrollHelper.ScrollableContainer, or this cast throws
                        // ClassCastException.
                        headerViewPager.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mAdapter.getItem(0));
                        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                // Re-points header scrolling at the newly selected page, so the
                                // header follows that page's content.
                                headerViewPager.setCurrentScrollableContainer((HeaderScrollHelper.ScrollableContainer) mAdapter.getItem(position));
                            }
                        });
                    }

                    @Override
                    protected void _onError(String errorCode, String message) {
                        ToastUtils.show(getContext(),message);
                        // Clears the scroll container so the header tracks no page after a failed
                        // load.
                        headerViewPager.setCurrentScrollableContainer(null);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Registers the disposable with the base fragment, which keeps the
                        // subscription.
                        addSubscription(d);
                    }
                });
    }
}
