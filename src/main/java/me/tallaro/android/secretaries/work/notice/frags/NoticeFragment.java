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

/**
 * Unread-notice tab. Pages from 1 in steps of 10, and loads immediately on creation.
 */
public class NoticeFragment extends BaseFragment<NoticeListActivity> implements RefreshCallback,PullToRefreshBase.OnRefreshListener<ListView> {

    private static final int DEFAULT_PAGE =1;
    private static final int PAGE_SIZE =10;
    private int mPage = DEFAULT_PAGE;
    @Bind(R.id.refresh_list)
    PullToRefreshListView refreshListView;
    private boolean hasLoadData;
    private NoticeAdapter quickAdapter;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // NOTICE_NOT_READ makes opened notices disappear from this list.
        quickAdapter = new NoticeAdapter(getContext(),NoticeAdapter.NOTICE_NOT_READ);
        refreshListView.setAdapter(quickAdapter);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setAutoScrollLoadEnabled(true);
        refresh(true);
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
    private void loadData(final boolean isShowLoading) {
        if (isShowLoading){
            showLoading();
        }
        ListUserNoticesRequest request = new ListUserNoticesRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setPageNo(mPage);
        request.setPageSize(PAGE_SIZE);
        // false asks the server for unread notices only.
        request.setRead(false);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String responseString) {
                NoticeDTO noticeDTO = JSON.parseObject(responseString, NoticeDTO.class);
                if (noticeDTO != null) {
                    List<NoticeDTO.ResultEntity> result = noticeDTO.getResult();
                    // Page 1 replaces the rows, later pages append.
                    if (mPage ==DEFAULT_PAGE){
                        quickAdapter.clear();
                    }
                    quickAdapter.addAll(result);
                    // Paging stays on up to and including the last page. With 3 total pages,
                    // loading page 3 keeps it on (3 <= 3); the next pull asks for page 4 and turns
                    // it off.
                    refreshListView.setAutoScrollLoadEnabled(mPage <= noticeDTO.getTotalPages());
                }
                // Ends whichever indicator started the load: the loading dialog, or the pull
                // gesture, told apart by mPage.
                if (isShowLoading){
                    dismissLoading();
                }else if (mPage ==DEFAULT_PAGE) {
                    refreshListView.onPullDownRefreshComplete();
                }else {
                    refreshListView.onPullUpRefreshComplete();
                }
                // Set on every successful reply, even when the body does not parse.
                hasLoadData = true;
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
        // The page number is advanced before the request goes out.
        mPage++;
        loadData(false);
    }

    @Override
    public void refresh(boolean isShowLoading) {
        // true forces a reload of page 1 with the loading dialog; false loads only if nothing has
        // loaded yet.
        if (isShowLoading){
            mPage = DEFAULT_PAGE;
            loadData(true);
        }else {
            loadDataIfNeed();
        }
    }
}
