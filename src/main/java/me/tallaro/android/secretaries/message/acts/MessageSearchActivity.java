/*
 * Searches messages by the typed keyword and pages the results into a pull-to-refresh list. A
 * search starts either from the keyboard's done action, which shows a loading dialog, or from a
 * pull gesture, which does not. Every path goes through performSearch with the page number kept in
 * mPage. Pull-up advances mPage before its request, so an empty keyword or a failed request steps
 * it back. A first-page response replaces the rows and later pages append to them. Tapping a
 * result opens a screen chosen by the result's group type.
 */
package me.tallaro.android.secretaries.message.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.data.MessageItemEntity;
import me.tallaro.android.secretaries.message.request.SearchMessageRequest;
import me.tallaro.android.secretaries.message.view.MessageItemCompt;
import me.tallaro.im.ImHelper;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.android.base.widget.ClearEditText;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class MessageSearchActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * Results asked for per request, and the number of the first page; pages count from 1.
     */
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_START = 1;
    @Bind(R.id.et_search)
    ClearEditText mEtSearch;
    @Bind(R.id.list_view)
    PullToRefreshListView mRefreshView;
    private QuickAdapter<MessageItemEntity> mAdapter;
    /**
     * Page most recently requested; pull-up moves it forward before sending, and the empty-keyword
     * and error paths move it back.
     */
    private int mPage = PAGE_START;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search_message;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mAdapter = new QuickAdapter<MessageItemEntity>(this, R.layout.compt_message_item) {
            @Override
            protected void convert(AdapterViewHolder holder, final MessageItemEntity entity) {
                final MessageItemCompt compt = (MessageItemCompt) holder.getView();
                compt.setData(entity);
                compt.setNextVisible(View.GONE);
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Group type 1 opens RemindMessageActivity, 2 opens MyTaskListActivity,
                        // and 3 opens a chat keyed by goalId as text; any other type does nothing
                        // on tap.
                        if (1 == entity.getGroupType()) {
                            startActivity(new Intent(getApplicationContext(), RemindMessageActivity.class));
                        } else if (2 == entity.getGroupType()) {
                            startActivity(new Intent(getApplicationContext(), MyTaskListActivity.class));
                        } else if (3 == entity.getGroupType()) {
                            ImHelper.openChat(MessageSearchActivity.this, String.valueOf(entity.getGoalId()));
                        }
                    }
                });
            }
        };
        // Removes the list's built-in dividers between rows.
        mRefreshView.getRefreshableView().setDividerHeight(0);
        mRefreshView.setAdapter(mAdapter);
        mRefreshView.setOnRefreshListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action starts a search, from page one and with the dialog;
                // returning true consumes the action, while other actions return false and get
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPage = PAGE_START;
                    performSearch(true, mPage);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Reads the trimmed search text and requests page pageNum. showDialog decides whether the
     * loading dialog is shown here and dismissed in both callbacks.
     */
    private void performSearch(final boolean showDialog, final int pageNum) {
        String content = mEtSearch.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.show(this, R.string.message_search_hint_content);
            // If a pull-up already advanced mPage to this page, it is moved back, e.g. mPage 3
            // becomes 2, so the next pull-up asks for page 3 again; page one is never decremented
            // here.
            if (pageNum > PAGE_START && pageNum == mPage) {
                mPage--;
            }
            // Both completion calls are made because the search may have come from either a
            // pull-down or a pull-up gesture.
            mRefreshView.onPullDownRefreshComplete();
            mRefreshView.onPullUpRefreshComplete();
            return;
        }
        if (showDialog) {
            showLoading();
        }
        SearchMessageRequest request = new SearchMessageRequest();
        request.setSearchKey(content);
        request.setPageSize(PAGE_SIZE);
        request.setPageNum(pageNum);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                if (showDialog) {
                    dismissLoading();
                }
                try {
                    JSONObject result = new JSONObject(json);
                    List<MessageItemEntity> list = JSON.parseArray(result.optString("result"), MessageItemEntity.class);
                    // Only a first-page response clears old rows, so a new search or a pull-down
                    // replaces the list while a pull-up appends to it.
                    if (pageNum == PAGE_START) {
                        mAdapter.clear();
                    }
                    // An empty or null page turns auto-load off and marks the end; any non-empty
                    // page turns both back on, even one shorter than PAGE_SIZE.
                    mRefreshView.setAutoScrollLoadEnabled(!CollectionUtils.isEmpty(list));
                    mRefreshView.setHasMoreData(!CollectionUtils.isEmpty(list));
                    mAdapter.addAll(list);
                } catch (Exception e) {
                }
                // Refresh completion runs after the parse attempt whether or not parsing threw.
                mRefreshView.onPullDownRefreshComplete();
                mRefreshView.onPullUpRefreshComplete();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                if (showDialog) {
                    dismissLoading();
                }
                // mPage is rolled back only if no newer request has changed it since this one was
                // sent, e.g. a failed page 3 with mPage still 3 leaves mPage at 2.
                if (pageNum == mPage) {
                    mPage--;
                }
                mRefreshView.onPullDownRefreshComplete();
                mRefreshView.onPullUpRefreshComplete();
                ToastUtils.show(getApplicationContext(), errorMsg);
            }
        });
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    @OnClick({R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from the first page without the dialog.
        mPage = PAGE_START;
        performSearch(false, mPage);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // mPage is incremented before the request; the failure paths undo this.
        mPage++;
        performSearch(false, mPage);
    }
}
