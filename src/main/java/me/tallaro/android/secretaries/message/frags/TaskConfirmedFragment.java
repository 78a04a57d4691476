/*
 * Shows the TaskConfirmedEntity list for one task inside a pull-to-refresh list. init reads
 * TASK_ID from the arguments, builds the adapter, adds a spacer header and starts a pull-down
 * refresh right away. Each pull-down calls requestList, which sends a GetTaskConfirmedRequest. On
 * success, the adapter's rows are replaced with the parsed result array. Both callbacks stop the
 * refresh indicators before doing anything else, and pull-up loads nothing, so the list is never
 * paged.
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
import me.tallaro.android.secretaries.message.data.TaskConfirmedEntity;
import me.tallaro.android.secretaries.message.request.GetTaskConfirmedRequest;
import me.tallaro.android.secretaries.message.view.TaskConfirmItemCompt;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class TaskConfirmedFragment extends BaseFragment<TaskConfirmActivity>
        implements PullToRefreshBase.OnRefreshListener<ListView> {

    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView mRefreshView;

    private QuickAdapter<TaskConfirmedEntity> mAdapter;

    private long mTaskId;

    @Override protected void init(View view, Bundle savedInstanceState) {
        Bundle data = getArguments();
        // getArguments must not be null, or this line throws. A missing TASK_ID becomes -1, and
        // that value is still sent with the request.
        mTaskId = data.getLong("TASK_ID", -1L);
        // Each row view from helper.getView() is cast to TaskConfirmItemCompt, so
        // compt_task_confirm_item must produce that view or the cast throws.
        mAdapter = new QuickAdapter<TaskConfirmedEntity>(getContext(), R.layout.compt_task_confirm_item) {

            @Override protected void convert(AdapterViewHolder helper, TaskConfirmedEntity item) {
                ((TaskConfirmItemCompt)helper.getView()).setData(item);
            }
        };
        // The header goes on before setAdapter, because older Android ListView versions reject
        // addHeaderView once an adapter is set.
        addHeader();
        mRefreshView.getRefreshableView().setAdapter(mAdapter);
        ListView list = mRefreshView.getRefreshableView();
        list.setDividerHeight(0);
        mRefreshView.setOnRefreshListener(this);
        // Starts a pull-down refresh immediately (0 ms delay). This is the only load that init
        // triggers, and it relies on the listener set on the line above.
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

    @Override public int getLayoutRes() {
        return R.layout.activity_base_refresh_list;
    }

    private void requestList() {
        GetTaskConfirmedRequest request = new GetTaskConfirmedRequest();
        request.setTaskId(mTaskId);
        MtopRequestSender.send(request, new MtopInfoCallback() {

            @Override public void success(MtopResponse response, IMTOPDataObject o, String data) {
                // Both indicators end before parsing, so a bad payload still stops the spinner.
                mRefreshView.onPullDownRefreshComplete();
                mRefreshView.onPullUpRefreshComplete();
                try {
                    // A missing result key gives an empty string rather than an exception. The
                    // null check below sends a null parse result to the same catch that handles
                    // malformed JSON.
                    String resultStr = new JSONObject(data).optString("result");
                    List<TaskConfirmedEntity> lists = JSON.parseArray(resultStr, TaskConfirmedEntity.class);
                    if (lists == null) {
                        throw new IllegalStateException("result is missing");
                    }
                    // Clearing before addAll replaces the rows instead of appending, so repeated
                    // refreshes never duplicate them. Because the clear happens after the null
                    // check, a failed parse keeps the old rows.
                    mAdapter.clear();
                    mAdapter.addAll(lists);
                } catch (Exception e) {
                    ToastUtils.show(getContext(), "列表加载失败");
                }
            }

            // A server error shows the server's retMsg and leaves the current rows untouched.
            @Override public void error(MtopResponse response, IMTOPDataObject o, String retCode, String retMsg)
                    throws Exception {
                mRefreshView.onPullDownRefreshComplete();
                mRefreshView.onPullUpRefreshComplete();
                ToastUtils.show(getContext(), retMsg);
            }
        });
    }

    @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestList();
    }

    /**
     * Left empty: pulling up requests nothing more, and the list holds only the latest full
     * response.
     */
    @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }
}
