/*
 * Shows the signed-in user's tasks in a pull-to-refresh list that loads 10 per page through Mtop
 * requests and can be filtered by task type from a title-bar popup. A pull-down resets the shared
 * page counter to 1 and replaces the rows, and a pull-up advances the counter and appends rows; a
 * failed page rolls the counter back. Taps on parts of a task row open the confirm screen, an H5
 * detail page, a PDF viewer or the comment list. Opening the detail of an unread task also marks
 * it read on the server, then updates the row and posts a MessageRefreshEvent that other screens
 * can listen for.
 */
package me.tallaro.android.secretaries.message.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.base.BaseRefreshListActivity;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.PdfActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.secretaries.dialog.FriendsMorePop;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.event.MessageRefreshEvent;
import me.tallaro.android.secretaries.message.data.BooleanDTO;
import me.tallaro.android.secretaries.message.data.TaskDTO;
import me.tallaro.android.secretaries.message.data.TaskItemEntity;
import me.tallaro.android.secretaries.message.request.GetTaskListRequest;
import me.tallaro.android.secretaries.message.request.SetMessageReadRequest;
import me.tallaro.android.secretaries.message.view.MyTaskItemCompt;
import me.tallaro.pulltorefresh.PullToRefreshBase;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;

public class MyTaskListActivity extends BaseRefreshListActivity {

    /**
     * Filter popup entries. Their insertion order fixes the popup positions used in
     * showPopupWindow: 0 is the first entry and 1 is the second.
     */
    private List<ActionEntity> mActionList = new ArrayList<>();

    private FriendsMorePop mPopupWindow;

    private QuickAdapter<TaskItemEntity> mAdapter;

    /**
     * Task type sent with every list request. It stays 0 until the filter popup sets it to 1 or 2,
     * and it then applies to all later pages and refreshes.
     */
    private int mTaskType = 0;

    @Override
    protected void baseInit(@Nullable Bundle savedInstanceState) {

        setCmTitle(R.string.message_title_my_task);
        setCmTitleRightIcon(R.mipmap.ic_message_task_filter);

        // The header becomes ListView position 0, so ListView positions run one ahead of adapter
        // positions. Row taps are handled by the row view's own listener, so this offset does not
        // reach them.
        addHeader();

        mActionList.add(new ActionEntity(R.mipmap.ic_message_task_normal, getString(R.string.message_my_task_type_normal)));
        mActionList.add(new ActionEntity(R.mipmap.ic_message_task_mini, getString(R.string.message_my_task_type_mini)));

        // Each row is a MyTaskItemCompt bound to one TaskItemEntity. A new click listener is
        // attached on every bind so it always refers to the item currently shown in that recycled
        // view.
        mAdapter = new QuickAdapter<TaskItemEntity>(getApplicationContext(),R.layout.compt_my_task_item) {
            @Override
            protected void convert(final AdapterViewHolder holder, final TaskItemEntity item) {

                final MyTaskItemCompt compt = (MyTaskItemCompt) holder.getView();
                compt.setData(item);

                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dispatches on the id of the view the row component passes in. Ids not
                        // listed here do nothing.
                        switch (v.getId()) {
                            case R.id.tv_confirm://确认
                                Intent intent = new Intent(getApplicationContext(),TaskConfirmActivity.class);
                                intent.putExtra("TASK_ID",item.getTaskId());
                                startActivity(intent);
                                break;
                            case R.id.tv_content:
                            case R.id.layout_top://任务详情

                                Intent intent1 = new Intent(getApplicationContext(),H5Activity.class);
                                intent1.putExtra("variable_has_title_bar",false);
                                intent1.putExtra("variable_force_title",true);
                                intent1.putExtra("title",getString(R.string.message_title_my_task_detail));
                                intent1.putExtra("web_url", String.format(H5UrlConst.TASK_DETAIL,item.getTaskId()));
                                startActivity(intent1);

                                // The read request is sent only for unread items. If it fails or
                                // returns false, the item stays unread and the next tap on the
                                // detail sends it again.
                                if (!item.isRead()){
                                    SetMessageReadRequest readRequest = new SetMessageReadRequest();
                                    readRequest.setId(item.getId());
                                    readRequest.setNewType(2);

                                    MtopRequestSender.send(readRequest, new MtopInfoCallback() {
                                        @Override
                                        public void success(MtopResponse response, IMTOPDataObject mtopDataObject, String json) {
                                            if (response!=null&&response.isApiSuccess()){
                                                try {

                                                    BooleanDTO booleanDTO = com.alibaba.fastjson.JSON.parseObject(json, BooleanDTO.class);

                                                    // The row is marked read only when the server's
                                                    // parsed result is true. The update runs one second
                                                    // (1000 ms) later, after the detail screen has been
                                                    // started. A parse failure or null DTO is caught and
                                                    // leaves the row unchanged.
                                                    if (booleanDTO.isResult()){
                                                        TaskExecutor.runDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                item.setRead(true);
                                                                mAdapter.notifyDataSetChanged();
                                                                // Posting the event with refresh=true makes
                                                                // subscribers such as RemindMessageActivity reload
                                                                // their counts without a loading dialog.
                                                                EventBus.getDefault().post(new MessageRefreshEvent(true));
                                                            }
                                                        },1000);
                                                    }
                                                } catch (Exception ex) {

                                                }
                                            }
                                        }

                                        @Override
                                        public void error(MtopResponse response, IMTOPDataObject mtopDataObject, String retCode, String retMsg) throws Exception {

                                        }
                                    });
                                }
                                break;
                            case R.id.layout_accessory:

                                Intent intent2 = new Intent(getApplicationContext(),PdfActivity.class);
                                intent2.putExtra("pdf_web_url",item.getFileUrl());
                                intent2.putExtra("pdf_web_origin_url",item.getFilePdfUrl());
                                intent2.putExtra("pdf_title",item.getFileName());
                                startActivity(intent2);
                                break;
                            case R.id.layout_reply:

                                Intent intent3 = new Intent(getApplicationContext(),TaskCommentListActivity.class);
                                intent3.putExtra("TASK_ID",item.getTaskId());
                                startActivity(intent3);
                                break;
                        }
                    }
                });
            }
        };

        mListView.setAdapter(mAdapter);

        // Called only after the adapter is attached, so rows delivered by the first load have a
        // list to go into.
        mRefreshView.doPullRefreshing(true, 0);
    }

    private void addHeader(){
        View view = View.inflate(this, R.layout.view_40px_height, null);
        // The spacer header is disabled and sized to full width and wrap-content height, since
        // inflating with a null parent gives it no list layout params.
        view.setEnabled(false);
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,AbsListView.LayoutParams.WRAP_CONTENT));
        mListView.addHeaderView(view);
    }

    /**
     * pageNum is captured when the request is made so the callbacks can tell whether mPage has
     * moved on since. For example, if a pull-down resets mPage to 1 while page 3 is loading, a
     * failure of page 3 will not decrement it.
     */
    private void requestTaskList(final int pageNum) {
        GetTaskListRequest request = new GetTaskListRequest();
        request.setTaskType(mTaskType);
        request.setPageNum(pageNum);
        // Fixed page size of 10. There is no end-of-data check, so a pull-up past the last page
        // just appends an empty result.
        request.setPageSize(10);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopDataObject, String json) {

                // Both indicators are stopped whatever started the request, because the same
                // callback serves pull-down and pull-up.
                mRefreshView.onPullDownRefreshComplete();
                mRefreshView.onPullUpRefreshComplete();
                try {

                    // An exception while parsing or adding rolls the page counter back like a
                    // failed request. The refresh indicators have already been stopped above.
                    TaskDTO taskDTO = com.alibaba.fastjson.JSON.parseObject(json, TaskDTO.class);
                    // only a fresh first page replaces the list; later pages are appended
                    if (pageNum == 1) {
                        mAdapter.clear();
                    }
                    mAdapter.addAll(taskDTO.getResult());
                } catch (Exception ex) {
                    // Rolls back a failed pull-up. For example, mPage goes from 2 to 3 on pull-up;
                    // if the request fails, mPage returns to 2, so the next pull-up asks for page
                    // 3 again.
                    if (pageNum == mPage) {
                        mPage--;
                    }
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopDataObject, String retCode, String retMsg) throws Exception {

                // Same rollback as for a parse failure, done before the indicators stop and the
                // server message is shown.
                if (pageNum == mPage) {
                    mPage--;
                }

                mRefreshView.onPullDownRefreshComplete();
                mRefreshView.onPullUpRefreshComplete();

                ToastUtils.show(getApplicationContext(), retMsg);
            }
        });
    }

    private void showPopupWindow(){
        // The popup is built once and reused, so its listener and action list are fixed after the
        // first open.
        if (mPopupWindow==null){
            mPopupWindow = new FriendsMorePop(this,mActionList);
            mPopupWindow.setmOnItemClickLinstener(new FriendsMorePop.OnItemClickLinstener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 selects type 1 and position 1 selects type 2, and each starts a
                    // fresh refresh from page 1. Any other position only dismisses the popup.
                    switch (position){
                        case 0:
                            mTaskType = 1;
                            mRefreshView.doPullRefreshing(true, 0);
                            break;
                        case 1:
                            mTaskType = 2;
                            mRefreshView.doPullRefreshing(true, 0);
                            break;
                    }
                    mPopupWindow.dismiss();
                }
            });
        }
        mPopupWindow.showPopupWindow(getTitleBar());
    }

    @Override
    public void onRightIconClick() {
        showPopupWindow();
    }

    @Override
    protected boolean enableEmptyView() {
        return false;
    }

    @Override
    protected void onDownRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 1, and requestTaskList then clears the adapter
        // before adding the result.
        mPage = 1;
        requestTaskList(mPage);
    }

    @Override
    protected void onUpRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pre-increments mPage so the request and the shared counter agree. The callbacks undo
        // this increment if the page fails.
        requestTaskList(++mPage);
    }
}
