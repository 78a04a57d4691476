/*
 * Shows the TaskUnconfirmEntity list for one task and lets the user send a reminder about it.
 * Loading works as in the confirmed list: init reads TASK_ID, sets up the adapter and spacer
 * header, and starts a pull-down refresh that calls requestList. After a successful load with at
 * least one row, a footer holding a remind button is added once. Tapping the button calls
 * sendRemindSms, which uses mIsSendindRemind so that only one SendRemindMsgRequest is in flight at
 * a time. Pull-up loads nothing.
 */
package me.tallaro.android.secretaries.message.frags;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.acts.TaskConfirmActivity;
import me.tallaro.android.secretaries.message.data.TaskUnconfirmEntity;
import me.tallaro.android.secretaries.message.request.GetTaskUnconfirmRequest;
import me.tallaro.android.secretaries.message.request.SendRemindMsgRequest;
import me.tallaro.android.secretaries.message.view.TaskConfirmItemCompt;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class TaskUnconfirmFragment extends BaseFragment<TaskConfirmActivity>
        implements PullToRefreshBase.OnRefreshListener<ListView> {

    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView mRefreshView;

    private QuickAdapter<TaskUnconfirmEntity> mAdapter;

    private long mTaskId;
    /**
     * Set to true when a reminder request is sent and back to false in its success or error
     * callback; a tap in between sends nothing.
     */
    private boolean mIsSendindRemind;

    @Override protected void init(View view, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // getArguments must not be null, or this line throws. A missing TASK_ID becomes -1, and
        // that value is sent with both the list request and the reminder request.
        mTaskId = data.getLong("TASK_ID", -1L);
        mAdapter = new QuickAdapter<TaskUnconfirmEntity>(getContext(), R.layout.compt_task_confirm_item) {

            @Override protected void convert(AdapterViewHolder helper, TaskUnconfirmEntity item) {
                // The row view must be a TaskConfirmItemCompt, or this cast throws.
                TaskConfirmItemCompt view = (TaskConfirmItemCompt)helper.getView();
                view.setData(item);
            }
        };
        // The header goes on before setAdapter, because older Android ListView versions reject
        // addHeaderView once an adapter is set.
        addHeader();
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
        ListView list = mRefreshView.getRefreshableView();
        list.setDividerHeight(0);
        mRefreshView.setOnRefreshListener(this);
        // Starts a pull-down refresh immediately (0 ms delay); this is the first and only load
        // that init triggers.
        mRefreshView.doPullRefreshing(true, 0L);
    }

    private void addHeader() {
        View header = View.inflate(getContext(), R.layout.view_50px_height, null);
        header.setEnabled(false);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(lp);
        mRefreshView.getRefreshableView().addHeaderView(header);
    }

    private void addFooter() {
        ListView refreshView = mRefreshView.getRefreshableView();
        // The footer is added only when the list has none, so repeated refreshes do not stack more
        // remind buttons. The check counts every footer, so any other footer would also block this
        // one.
        if (refreshView.getFooterViewsCount() <= 0) {
            View footer = View.inflate(getContext(), R.layout.footer_layout_task_remind, null);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            footer.setLayoutParams(lp);
            // footer_layout_task_remind must contain btn_remind; otherwise findViewById returns
            // null and this call throws.
            footer.findViewById(R.id.btn_remind).setOnClickListener(new View.OnClickListener() {

                @Override public void onClick(View v) {
                    // Passing true shows the loading overlay while the request runs.
                    sendRemindSms(true);
                }
            });
            refreshView.addFooterView(footer);
        }
    }

    /**
     * showLoading decides whether the overlay is shown here and dismissed in the callbacks; the
     * only caller in this class passes true.
     */
    private void sendRemindSms(final boolean showLoading) {
        if (showLoading) {showLoading();}
        if (!mIsSendindRemind) {
            mIsSendindRemind = true;
            SendRemindMsgRequest request = new SendRemindMsgRequest();
            request.setTaskId(mTaskId);
            MtopRequestSender.send(request, new MtopInfoCallback() {

                @Override public void success(MtopResponse response, IMTOPDataObject o, String data) {
                    if (showLoading) {dismissLoading();}
                    try {
                        // The payload is expected to be a bare JSON boolean. For example, data
                        // "true" gives the success string and "false" gives the fail string. A
                        // null value throws on unboxing, and the catch reports it as a failure.
                        Boolean result = JSON.parseObject(data, Boolean.class);
                        ToastUtils.show(
                                getContext(), result ? R.string.message_my_task_remind_success : R.string.message_my_task_remind_fail);
                    } catch (Exception e) {
                        ToastUtils.show(getContext(), R.string.message_my_task_remind_fail);
                    }
                    // The flag is reset after the toast, on both success and error, so the next
                    // tap can send again.
                    mIsSendindRemind = false;
                }

                @Override public void error(MtopResponse response, IMTOPDataObject o, String retCode, String retMsg)
                        throws Exception {
                    if (showLoading) {dismissLoading();}
                    ToastUtils.show(getContext(), retMsg);
                    mIsSendindRemind = false;
                }
            });
        }
    }

    @Override public int getLayoutRes() {
        return R.layout.activity_base_refresh_list;
    }

    private void requestList() {
        GetTaskUnconfirmRequest request = new GetTaskUnconfirmRequest();
        request.setTaskId(mTaskId);
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override public void success(MtopResponse response, IMTOPDataObject o, String data) {
                // Both indicators end before parsing, so the spinner stops even when the payload
                // is bad.
                mRefreshView.onPullDownRefreshComplete();
                mRefreshView.onPullUpRefreshComplete();
                try {
                    // A missing result key gives an empty string rather than an exception.
                    String resultStr = new JSONObject(data).optString("result");
                    List<TaskUnconfirmEntity> lists = JSON.parseArray(resultStr, TaskUnconfirmEntity.class);
                    // Clearing before addAll replaces the rows instead of appending them.
                    mAdapter.clear();
                    mAdapter.addAll(lists);
                    // The count is checked after the replace, so an empty result never adds the
                    // footer. A footer added by an earlier non-empty load stays, because nothing
                    // removes it.
                    if (mAdapter.getCount() > 0) {
                        addFooter();
                    }
                } catch (Exception e) {
                    ToastUtils.show(getContext(), "列表加载失败");
                }
            }

            @Override public void error(MtopResponse response, IMTOPDataObject o, String retCode, String retMsg)
                    throws Exception {
                mRefreshView.onPullDownRefreshComplete();
                mRefreshView.onPullUpRefreshComplete();
                // A server error shows the server's retMsg and leaves the current rows in place.
                ToastUtils.show(getContext(), retMsg);
            }
        });
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestList();
    }

    /**
     * Left empty: pulling up requests no further page.
     */
    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
