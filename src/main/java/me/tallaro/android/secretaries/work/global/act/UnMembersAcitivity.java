/*
 * Shows a paged list of members fetched for the current company and lets the user send a message
 * to one member or to all of them. onTitleInited builds the adapter and the pull-to-refresh
 * listeners, then loads page 1. requestBlackList sends a GetUnMembersRequest, and its callback
 * either replaces the list (page 1) or appends to it. mPage is shared between the refresh
 * listeners and the callbacks, which step it back when a later page fails. sendShortMessage sends
 * a SendUnActivateMemberRequest and reports the response's boolean result field in a toast.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.global.data.MenberDetailEntity;
import me.tallaro.android.secretaries.work.global.data.MenberListEntity;
import me.tallaro.android.secretaries.work.global.request.GetUnMembersRequest;
import me.tallaro.android.secretaries.work.global.request.SendUnActivateMemberRequest;
import me.tallaro.android.secretaries.work.global.view.UnMembersCompt;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class UnMembersAcitivity extends CmTitleBarActivity {

    @Bind(R.id.refresh_view)
    PullToRefreshListView refreshListView;

    @Bind(R.id.btn_notify)
    FontButton btn;

    /**
     * Holds the rows across pages: page 1 clears it and later pages append to it.
     */
    private QuickAdapter<MenberDetailEntity> mAdapter;
    /**
     * Last page number asked for. It is 1 after the first load or a pull-down, is raised on each
     * pull-up, and drops back by one if that page fails.
     */
    private int mPage;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_un_members;
    }

    @Override
    protected void onTitleInited(Bundle bundle) {
        setCmTitle(R.string.un_members);
        initView();
    }

    private void initView() {
        // Each row is an UnMembersCompt; its own btn_notify button sends to that row's member
        // only.
        mAdapter = new QuickAdapter<MenberDetailEntity>(this, R.layout.compt_un_members) {
            @Override
            protected void convert(AdapterViewHolder holder, final MenberDetailEntity item) {
                UnMembersCompt compt = (UnMembersCompt) holder.getView();
                compt.setData(item);
                // The lookup is made inside the row, so this is the row's button, not the
                // activity-level btn bound by ButterKnife.
                compt.findViewById(R.id.btn_notify).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendShortMessage(item.getId(), false);
                    }
                });
            }
        };
        refreshListView.setAdapter(mAdapter);
        // Load-more stays off until a successful response shows that more pages exist.
        refreshListView.setAutoScrollLoadEnabled(false);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down resets to page 1, so a successful response clears the old rows.
                requestBlackList(mPage = 1, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // mPage is raised before the call and goes back one if that page fails.
                requestBlackList(++mPage, false);
            }
        });
        // The first load asks for page 1 with the dialog shown.
        requestBlackList(mPage = 1, true);
    }

    /**
     * Fetches one page for the company id held by SecretariesApp. showLoading is true only for the
     * initial load; pulls rely on the list's own refresh indicators instead of the dialog.
     */
    private void requestBlackList(final int pageNum, final boolean showLoading) {
        if (showLoading)
            showLoading();

        GetUnMembersRequest request = new GetUnMembersRequest();
        request.setId(SecretariesApp.getInstance().getCompanyId());
        request.setPageNum(pageNum);
        request.setPageSize(10);
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String response) {
                if (showLoading)
                    dismissLoading();

                MenberListEntity menberListEntity = JSON.parseObject(response, MenberListEntity.class);
                // Page 1 replaces the list, so the old rows are cleared before the new ones are
                // added.
                if (pageNum == 1) {
                    mAdapter.clear();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }
                // A null parse result leaves the rows and the load-more state unchanged.
                // Otherwise, with totalPages 3, page 2 keeps load-more on (3 > 2) and page 3 turns
                // it off.
                if (menberListEntity != null) {
                    List<MenberDetailEntity> result = menberListEntity.getResult();
                    if (result != null) {
                        mAdapter.addAll(result);
                    }
                    // Load-more stays on while pages remain after this one.
                    refreshListView.setAutoScrollLoadEnabled(menberListEntity.getTotalPages() > pageNum);
                }

                // The send-to-all button is shown only while at least one row is listed, judged
                // after this page is merged.
                if(CollectionUtils.isEmpty(mAdapter.getList()))
                    btn.setVisibility(View.GONE);
                else
                    btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject,
                              String retCode, String retMsg) throws Exception {
                if (showLoading)
                    dismissLoading();

                // On failure the rows already shown stay; only the refresh indicator is stopped.
                if (pageNum == 1) {
                    mAdapter.notifyDataSetChanged();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    mAdapter.notifyDataSetChanged();
                    refreshListView.onPullUpRefreshComplete();
                    // mPage steps back only if no newer request has moved it, so the next pull-up
                    // asks for the same page again. For example, a failed page 3 with mPage 3
                    // leaves mPage at 2.
                    if (mPage == pageNum) {
                        mPage = pageNum - 1;
                    }
                }
            }
        });
    }

    @OnClick({R.id.btn_notify})
    public void onClick(View v) {
        // This is the activity-level button; the row buttons get their own listeners in convert.
        switch (v.getId()) {
            case R.id.btn_notify:
                sendShortMessage(0, true);
                break;
        }
    }

    // 发送短信
    private void sendShortMessage(long memberId, boolean allPeople) {
        // The dialog is shown for every send, and both callbacks dismiss it.
        showLoading();
        SendUnActivateMemberRequest request = new SendUnActivateMemberRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        // The member id goes on the request only for a single-member send; the all-people path
        // passes 0 and leaves it unset.
        if (!allPeople)
            request.setMemberId(memberId);
        request.setAllPeople(allPeople);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String response) {
                dismissLoading();
                try {
                    JSONObject json = new JSONObject(response);
                    // A response without a boolean result field throws, and the empty catch
                    // swallows it, so no toast appears.
                    boolean result = json.getBoolean("result");
                    ToastUtils.show(getApplication(), result ? R.string.send_success : R.string.send_fail, Toast.LENGTH_SHORT);
                } catch (Exception e) { }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String retCode, String retMsg) throws Exception {
                dismissLoading();
                // The server's retMsg text is shown as it is.
                ToastUtils.show(UnMembersAcitivity.this, retMsg);
            }
        });
    }

}
