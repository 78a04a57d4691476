/*
 * Shows a paged list of comments on one task, whose id comes from the intent, and lets the user
 * post a new comment or reply to a chosen one. Pull-down reloads page one and replaces the list;
 * pull-up asks for the next page and appends. Both go through requestList, which steps the page
 * counter back on error. Tapping reply on a row records the target comment and its author in the
 * reply fields and keeps half-typed text per comment id. Sending uses those fields; a successful
 * send clears them and reloads from the top.
 */
package me.tallaro.android.secretaries.message.acts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.KeyboardUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.data.BooleanDTO;
import me.tallaro.android.secretaries.message.data.TaskCommentDTO;
import me.tallaro.android.secretaries.message.data.TaskCommentItemEntity;
import me.tallaro.android.secretaries.message.request.GetTaskCommentListRequest;
import me.tallaro.android.secretaries.message.request.ReplyTaskCommentRequest;
import me.tallaro.android.secretaries.message.view.TaskCommentItemCompt;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.android.base.widget.ClearEditText;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class TaskCommentListActivity extends CmTitleBarActivity implements PullToRefreshBase.OnRefreshListener<ListView> {

    @Bind(R.id.pull_refresh_list)
    PullToRefreshListView mRefreshView;

    @Bind(R.id.et_comment)
    ClearEditText mEtComment;

    private QuickAdapter<TaskCommentItemEntity> mAdapter;

    /**
     * INVALID in the reply fields means a top-level comment: replyComment then skips the optional
     * reply setters.
     */
    private static final long INVALID = -1;
    private static final int PAGE_SIZE = 10;
    private static final int PAGE_START = 1;

    /**
     * Last page requested. Pull-up increments it before the request, and a failed request
     * decrements it, so the next pull-up asks for the same page again.
     */
    private int mPage = PAGE_START;
    private long mTaskId = INVALID;

    private long mReplyCommentId = INVALID;
    private long mReplyUserId = INVALID;
    private String mReplyUserName = "";

    /**
     * True while a send is in flight; a second tap on send is ignored until the success or error
     * callback clears it.
     */
    private boolean mIsReplying;

    //缓存哪个评论回复了一半，再点哪个的时候，首先显示该回复的文字，方便继续编辑
    private HashMap<Long, String> mCommentTmpMap = new HashMap<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_task_comment_list;
    }

    @Override
    protected void onTitleInited(Bundle bundle) {
        // A missing extra leaves INVALID (-1), and that value is still sent as the task id in both
        // requests.
        mTaskId = getIntent().getLongExtra("TASK_ID", INVALID);
        setCmTitle(R.string.message_title_my_task_comment);
        setListView();
    }

    private void setListView() {
        mRefreshView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.shape_white));
        // White drawable dividers with a scaled height act as spacing between comment rows.
        mRefreshView.getRefreshableView().setDividerHeight(AutoLayoutUtils.scaleSize(30));
        mRefreshView.setOnRefreshListener(this);

        mAdapter = new QuickAdapter<TaskCommentItemEntity>(this, R.layout.compt_task_comment_item) {
            @Override
            protected void convert(AdapterViewHolder holder, final TaskCommentItemEntity item) {
                TaskCommentItemCompt compt = ((TaskCommentItemCompt) holder.getView());
                compt.setData(item);
                // Removes any click listener on the row view itself, so only the reply control
                // inside the row reacts.
                compt.setOnClickListener(null);
                compt.setOnReplyClickListener(new TaskCommentItemCompt.OnReplyClickListener() {
                    @Override
                    public void onRelpyClick() {
                        //保存上次输入一半的回复
                        String lastCommentStr = mEtComment.getText().toString();
                        // Saves the draft under the current target before switching, including the
                        // INVALID key for a top-level draft. Example: type "ab" with no target, so
                        // it is stored under -1; tap reply on comment 7 and 7's old draft (or
                        // blank) is shown; tap reply on another comment and 7's text is saved
                        // under 7.
                        mCommentTmpMap.put(mReplyCommentId, lastCommentStr);

                        //恢复将要回复的评论，上一次输入的回复
                        String tmpStr = mCommentTmpMap.get(item.getId());

                        //获取回复相关的人，姓名，id等。保存到成员变量中。
                        mReplyCommentId = item.getId();
                        mReplyUserId = item.getCreateUserId();
                        mReplyUserName = item.getCreateUserName();

                        mEtComment.setHint(getString(R.string.message_my_task_comment_reply) + item.getCreateUserName() + "：");
                        mEtComment.requestFocus();
                        // Restores the saved draft for this comment, or clears the field so the
                        // previous target's text does not carry over.
                        if (!TextUtils.isEmpty(tmpStr)) {
                            mEtComment.setText(tmpStr);
                        } else {
                            mEtComment.setText("");
                        }

                        // Moves the cursor to the end of the restored text so typing continues
                        // from there.
                        mEtComment.setSelection(mEtComment.getText().length());

                        KeyboardUtils.showSoftInput(mEtComment, getApplicationContext());
                    }
                });
            }
        };
        mRefreshView.getRefreshableView().setAdapter(mAdapter);

        addHeader();
        addFooter();

        // Auto-load at the scroll end starts on; requestList turns it off once a response reports
        // the last page.
        mRefreshView.setAutoScrollLoadEnabled(true);
        // Starts a pull-down refresh at once. Nothing else in this class calls requestList on
        // start, so the first page is loaded this way.
        mRefreshView.doPullRefreshing(true, 0);

    }

    /**
     * Adds a disabled, full-width row above the comments. Its click listener is empty, so tapping
     * it does nothing.
     */
    private void addHeader() {
        View earnTip = View.inflate(this, R.layout.view_70px_height, null);
        earnTip.setEnabled(false);
        earnTip.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        earnTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击
            }
        });
        mRefreshView.getRefreshableView().addHeaderView(earnTip);
    }

    /**
     * Same kind of inert row, added below the comments.
     */
    private void addFooter() {
        View earnTip = View.inflate(this, R.layout.view_40px_height, null);
        earnTip.setEnabled(false);
        earnTip.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        earnTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击
            }
        });
        mRefreshView.getRefreshableView().addFooterView(earnTip);
    }


    /**
     * Fetches one page of PAGE_SIZE comments for mTaskId. On success it parses the page, replacing
     * the adapter contents for page one and appending otherwise. On error it shows the server
     * message. Either way both refresh indicators are stopped.
     */
    private void requestList(final int pageNo) {
        GetTaskCommentListRequest request = new GetTaskCommentListRequest();
        request.setTaskId(mTaskId);
        request.setPageSize(PAGE_SIZE);
        request.setPageNo(pageNo);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                try {
                    TaskCommentDTO dto = JSON.parseObject(data, TaskCommentDTO.class);
                    if (pageNo == PAGE_START) {
                        mAdapter.clear();
                    }
                    // On the last page, auto-load and the "more data" state turn off, so pull-up
                    // stops asking for pages past the end.
                    mRefreshView.setAutoScrollLoadEnabled(!dto.isLastPage());
                    mRefreshView.setHasMoreData(!dto.isLastPage());
                    mAdapter.addAll(dto.getResult());
                } catch (Exception e) {
                }

                // This runs after a successful update and also after a parse failure swallowed by
                // the empty catch, so the spinner stops either way.
                mRefreshView.onPullUpRefreshComplete();
                mRefreshView.onPullDownRefreshComplete();
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                // Rolls back only if the failed page is still the current one. For example, if
                // page 3 fails while mPage is 3, mPage becomes 2 and the next pull-up asks for 3
                // again. A late error for an older page leaves mPage alone.
                if (pageNo == mPage) {
                    mPage--; //跟页面有关
                }

                ToastUtils.show(getApplicationContext(), retMsg);
                mRefreshView.onPullUpRefreshComplete();
                mRefreshView.onPullDownRefreshComplete();
            }
        });
    }

    /**
     * Sends the trimmed input as a comment on the task, and as a reply when a target comment was
     * chosen. needLoading controls the loading dialog, and it is dismissed in both callbacks.
     */
    private void replyComment(final boolean needLoading) {
        final String commentStr = mEtComment.getText().toString().trim();
        // Blank or whitespace-only input only shows the hint toast; nothing is sent.
        if (TextUtils.isEmpty(commentStr)) {
            ToastUtils.show(getApplicationContext(), R.string.message_my_task_comment_hint);
        } else {
            if (!mIsReplying) {
                mIsReplying = true;
                if (needLoading) {
                    showLoading();
                }
                ReplyTaskCommentRequest request = new ReplyTaskCommentRequest();
                request.setTaskId(mTaskId);
                request.setContent(commentStr);

                // Each reply field is set on the request only when it holds a real value, so a
                // top-level comment carries no reply data.
                if (mReplyUserId != INVALID) {
                    request.setReplyUserId(mReplyUserId);
                }
                if (mReplyCommentId != INVALID) {
                    request.setReplyCommentId(mReplyCommentId);
                }
                if (!TextUtils.isEmpty(mReplyUserName)) {
                    request.setReplyUserName(mReplyUserName);
                }

                MtopRequestSender.send(request, new MtopInfoCallback() {

                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                        if (needLoading) {
                            dismissLoading();
                        }
                        // Cleared before parsing, so a malformed response cannot leave sending
                        // blocked.
                        mIsReplying = false;

                        try {
                            BooleanDTO dto = JSON.parseObject(data, BooleanDTO.class);
                            ToastUtils.show(getApplicationContext(), dto.isResult() ? R.string.task_comment_success : R.string.task_comment_fail);
                            if (dto.isResult()) {
                                // On success the list scrolls to the top and reloads from page one
                                // so the new comment appears. The input and hint return to
                                // top-level mode.
                                mRefreshView.getRefreshableView().smoothScrollToPosition(0);
                                mRefreshView.doPullRefreshing(true, 0);
                                mEtComment.setText("");
                                mEtComment.setHint(R.string.message_my_task_comment_hint);

                                // Drops the sent draft, then resets the target so the next send is
                                // a top-level comment.
                                mCommentTmpMap.remove(mReplyCommentId);
                                mReplyCommentId = INVALID;
                                mReplyUserId = INVALID;
                                mReplyUserName = "";
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed is reported as a failed comment.
                            ToastUtils.show(getApplicationContext(), R.string.task_comment_fail);
                        }
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                        if (needLoading) {
                            dismissLoading();
                        }
                        ToastUtils.show(getApplicationContext(), retMsg);

                        // Cleared on error too, so the user can retry the send.
                        mIsReplying = false;
                    }
                });
            }
        }
    }

    @OnClick({R.id.tv_send})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send: //回复
                replyComment(true);
                break;
        }
    }

    /*
        刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting mPage to the first page keeps later pull-ups counting from page one.
        mPage = 1;
        requestList(PAGE_START);
    }

    /*
        加载
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pre-increment: the counter moves ahead before the response arrives, and the error
        // callback undoes it.
        requestList(++mPage);
    }


}
