/*
 * Shows the paged list of notices already read, fetched with ListUserNoticesRequest. The initial
 * load, pull-down, pull-up and external refresh all go through loadData, which requests page mPage
 * of PAGE_SIZE items. Pull-down and refresh reset mPage to the first page, whose result replaces
 * the adapter contents, while pull-up advances it and appends. The callback ends whichever
 * progress indicator started the request. A failed pull-up steps mPage back. init creates the
 * adapter, so it must run before any load.
 */
package me.tallaro.android.secretaries.work.notice.frags;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.notice.RefreshCallback;
import me.tallaro.android.secretaries.work.notice.acts.NoticeListActivity;
import me.tallaro.android.secretaries.work.notice.data.NoticeDTO;
import me.tallaro.android.secretaries.work.notice.request.ListUserNoticesRequest;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class NoticeReadFragment extends BaseFragment<NoticeListActivity> implements RefreshCallback,PullToRefreshBase.OnRefreshListener<ListView> {

    private static final int DEFAULT_PAGE =1;
    private static final int PAGE_SIZE =10;
    private int mPage = DEFAULT_PAGE;
    @Bind(R.id.refresh_list)
    PullToRefreshListView refreshListView;
    /**
     * This is set after the first successful response, so loadDataIfNeed triggers the full
     * loading-indicator load only until data has arrived once.
     */
    private boolean hasLoadData;
    private NoticeAdapter quickAdapter;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        quickAdapter = new NoticeAdapter(getContext(),NoticeAdapter.NOTICE_READ);
        refreshListView.setAdapter(quickAdapter);
        refreshListView.setOnRefreshListener(this);
        // Scroll auto-loading starts enabled. Each response then keeps it on only while mPage does
        // not exceed the server's total page count.
        refreshListView.setAutoScrollLoadEnabled(true);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.frag_notice_container;
    }
    public void loadDataIfNeed(){
        if (!hasLoadData){
            loadData(true);
        }
    }
    /**
     * isShowLoading chooses the indicator. true uses the fragment's loading indicator; false means
     * a pull gesture started the call, and its header or footer must be completed.
     */
    private void loadData(final boolean isShowLoading) {
        if (isShowLoading){
            showLoading();
        }
        ListUserNoticesRequest request = new ListUserNoticesRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setPageNo(mPage);
        request.setPageSize(PAGE_SIZE);
        // Asks only for notices marked as read.
        request.setRead(true);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String responseString) {
                NoticeDTO noticeDTO = JSON.parseObject(responseString, NoticeDTO.class);
                if (noticeDTO != null) {
                    List<NoticeDTO.ResultEntity> result = noticeDTO.getResult();
                    // Page 1 replaces the list and later pages append. For example, after pulling
                    // up to page 2 its ten items follow the first ten.
                    if (mPage ==DEFAULT_PAGE){
                        quickAdapter.clear();
                    }
                    quickAdapter.addAll(result);
                    hasLoadData = true;
                    // For example, with 3 total pages, loading pages 1 to 3 leaves scroll loading
                    // enabled.
                    refreshListView.setAutoScrollLoadEnabled(mPage <= noticeDTO.getTotalPages());
                }
                if (isShowLoading){
                    dismissLoading();
                }else if (mPage ==DEFAULT_PAGE) {
                    refreshListView.onPullDownRefreshComplete();
                }else {
                    refreshListView.onPullUpRefreshComplete();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String headerString, String errorMsg) throws Exception {
                ToastUtils.show(mContext, errorMsg);
                if (isShowLoading){
                    dismissLoading();
                }else if (mPage ==DEFAULT_PAGE) {
                    refreshListView.onPullDownRefreshComplete();
                }else {
                    refreshListView.onPullUpRefreshComplete();
                    // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the
                    // same page again. A first-page failure needs no change.
                    mPage--;
                }
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage =DEFAULT_PAGE;
        loadData(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPage++;
        loadData(false);
    }

    @Override
    public void refresh(boolean isShowLoading) {
        // Always reloads from the first page with the loading indicator, whatever isShowLoading is
        // passed.
        mPage = DEFAULT_PAGE;
        loadData(true);
    }
}
