/*
 * Lists the company's members ten at a time in a pull-to-refresh list. Pulling down reloads from
 * page 1, pulling up asks for the next page, and only the first load shows the loading dialog.
 * mPage is shared by the listeners and the response callbacks. It is the last page requested, set
 * before the request goes out. Tapping a row opens MemberDetailActivity with the member passed
 * under "member_detail".
 */
package me.tallaro.android.secretaries.work.global.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.global.data.MenberDetailEntity;
import me.tallaro.android.secretaries.work.global.data.MenberListEntity;
import me.tallaro.android.secretaries.work.global.request.GetCompanyMembersRequest;
import me.tallaro.android.secretaries.work.global.view.CompanyMemberCompt;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class CompanyMemberApplictationActivity extends CmTitleBarActivity {
    /**
     * Holds every member loaded so far across pages; it is cleared only when a page-1 response
     * succeeds.
     */
    private QuickAdapter<MenberDetailEntity> mAdapter;
    /**
     * Last page number requested, counting from 1.
     */
    private int mPage;

    @Bind(R.id.refresh_view)
    PullToRefreshListView refreshListView;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_company_member_applictation;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.company_member_application);
        initView();
    }

    private void initView() {
        mAdapter = new QuickAdapter<MenberDetailEntity>(this, R.layout.compt_company_member_list) {
            // The row layout's root is a CompanyMemberCompt, so the holder's view is cast to it to
            // show the member.
            @Override
            protected void convert(AdapterViewHolder helper, final MenberDetailEntity member) {
                ((CompanyMemberCompt) helper.getView()).setData(member);
                // A new listener is set each time a row is filled, so a click carries the member
                // just shown in that row.
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(CompanyMemberApplictationActivity.this, MemberDetailActivity.class);
                        // Passing the entity as an extra requires MenberDetailEntity to be
                        // Serializable or Parcelable.
                        intent.putExtra("member_detail", member);
                        startActivity(intent);
                    }
                });
            }
        };
        refreshListView.setAdapter(mAdapter);
        // Auto-load on scroll stays off until a full page suggests more may follow; each
        // successful response sets it again.
        refreshListView.setAutoScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resets mPage to 1 as the request is sent, so later pull-ups continue from page
                // 2.
                requestBlackList(mPage = 1, false);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage advances before the request is sent; a failed page steps it back.
                requestBlackList(++mPage, false);
            }
        });
        // This first load is the only call that shows the loading dialog; pull refreshes rely on
        // the list's own indicator.
        requestBlackList(mPage = 1, true);
    }

    /**
     * Fetches one page of members for the current company. pageNum decides how the reply is
     * merged: page 1 replaces the list, and any other page appends to it.
     */
    private void requestBlackList(final int pageNum, final boolean showLoading) {
        if (showLoading) {
            showLoading();
        }

        GetCompanyMembersRequest request = new GetCompanyMembersRequest();
        request.setId(SecretariesApp.getInstance().getCompanyId());
        request.setPageNum(pageNum);
        // The page size of 10 must match the 10 used in the full-page check in success.
        request.setPageSize(10);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                if (showLoading) {
                    dismissLoading();
                }
                // If parsing yields null, the merge is skipped but the pull indicator is still
                // completed.
                MenberListEntity results = JSON.parseObject(data, MenberListEntity.class);
                if (pageNum == 1) {
                    // Old rows are dropped only once page 1 arrives, so the list stays filled
                    // during a pull-down.
                    mAdapter.clear();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }

                if (results != null) {
                    List<MenberDetailEntity> datas = results.getResult();
                    if (datas != null)
                        mAdapter.addAll(datas);

                    // More pages are assumed only when the adapter holds exactly mPage full pages.
                    // On page 2 with 20 rows, auto-load is enabled; with 15 rows it is disabled.
                    refreshListView.setAutoScrollLoadEnabled(mAdapter.getCount() == mPage * 10);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errMsg, String errdata) throws Exception {
                if (showLoading) {
                    dismissLoading();
                }
                if (pageNum == 1) {
                    // On failure the rows already shown are kept; the adapter is refreshed and the
                    // matching pull indicator is stopped.
                    mAdapter.notifyDataSetChanged();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    // Steps back only if no newer page was requested meanwhile. For example, if
                    // page 3 fails after a pull-down has set mPage to 1, mPage stays 1.
                    if (mPage == pageNum) {
                        mPage--;
                    }
                    mAdapter.notifyDataSetChanged();
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

}
