/*
 * Lists reminder categories, loaded in one unpaged Mtop request, with an empty-state text shown
 * when there is nothing to list. Tapping a row opens MsgBoxActivity for that row's news type. The
 * activity subscribes to EventBus from the end of baseInit until onDestroy. A FinishEvent closes
 * it, and a MessageRefreshEvent with refresh=true reloads the list quietly, with no loading
 * dialog.
 */
package me.tallaro.android.secretaries.message.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.base.BaseRefreshListActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.event.FinishEvent;
import me.tallaro.android.secretaries.message.event.MessageRefreshEvent;
import me.tallaro.android.secretaries.message.data.RemindItemEntity;
import me.tallaro.android.secretaries.message.request.GetRemindListRequest;
import me.tallaro.android.secretaries.message.view.RemindMessageCompt;
import me.tallaro.pulltorefresh.PullToRefreshBase;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RemindMessageActivity extends BaseRefreshListActivity {

    private QuickAdapter<RemindItemEntity> mAdapter;

    @Override
    protected void baseInit(@Nullable Bundle savedInstanceState) {

        setCmTitle(R.string.message_title_remind);

        // enableEmptyView returns true here, so this always runs. It blanks the empty text until
        // the first load decides whether the list is empty.
        if (enableEmptyView()){
            mTvEmpty.setText("");
        }

        mAdapter = new QuickAdapter<RemindItemEntity>(this, R.layout.compt_remind_message) {
            @Override
            protected void convert(AdapterViewHolder holder, final RemindItemEntity item) {

                RemindMessageCompt compt = (RemindMessageCompt) holder.getView();
                compt.setData(item);

                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getApplicationContext(),MsgBoxActivity.class);
                        intent.putExtra("MESSAGE_NEW_TYPE",item.getNewsType());
                        startActivity(intent);
                    }
                });
            }
        };

        mListView.setAdapter(mAdapter);

        mRefreshView.doPullRefreshing(true,0);

        // Registered after the first load starts. Unregistered in onDestroy, which keeps the
        // subscription bounded by this activity's lifetime.
        EventBus.getDefault().register(this);
    }

    /**
     * withLoading only toggles the loading dialog around the request. Both refresh paths in this
     * class pass false.
     */
    private void requestList(final boolean withLoading) {

        if (withLoading){
            showLoading();
        }

        GetRemindListRequest listRequest = new GetRemindListRequest();
        MtopRequestSender.send(listRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopDataObject, String json) {

                if (withLoading){
                    dismissLoading();
                }

                mRefreshView.onPullDownRefreshComplete();

                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // optString returns an empty string rather than throwing when "result" is
                    // missing. The array itself is parsed by fastjson into RemindItemEntity
                    // objects.
                    String result = jsonObject.optString("result");
                    List<RemindItemEntity> data = com.alibaba.fastjson.JSON.parseArray(result, RemindItemEntity.class);
                    // The whole list is replaced on each success, because there is no paging.
                    mAdapter.clear();
                    mAdapter.addAll(data);

                    // The empty text is set only when the parsed list is empty. It is never reset
                    // to blank after data arrives, so it relies on the empty view being hidden
                    // while rows exist.
                    if (CollectionUtils.isEmpty(data)){
                        mTvEmpty.setText(R.string.message_remind_empty);
                    }

                } catch (Exception ex) {
                    Log.e("RemindMessageActivity", "Failed to parse remind list", ex);
                    // On a parse failure the old rows are kept. The empty text is shown only if
                    // the adapter holds nothing at all.
                    if (mAdapter.getCount() == 0) {
                        mTvEmpty.setText(R.string.message_remind_empty);
                    }
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopDataObject, String retCode, String retMsg) throws Exception {

                if (withLoading){
                    dismissLoading();
                }

                mRefreshView.onPullDownRefreshComplete();

                // A request error keeps the current rows and only stops the indicator and shows
                // the server message.
                ToastUtils.show(getApplicationContext(),retMsg);
            }
        });
    }

    @Subscribe
    public void onEvent(FinishEvent event){
        if (event!=null){
            finish();
        }
    }

    @Subscribe
    public void onEvent(MessageRefreshEvent event) {
        if (event != null) {
            if (event.isRefresh()) {
                // Reloads without the loading dialog, for example after MyTaskListActivity marks a
                // task read.
                requestList(false);
            }
        }
    }

    @Override
    protected boolean enableEmptyView() {
        return true;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onDownRefresh(PullToRefreshBase<ListView> refreshView) {
        requestList(false);
    }

    /**
     * Left empty because the reminder list is fetched whole in a single request.
     */
    @Override
    protected void onUpRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
