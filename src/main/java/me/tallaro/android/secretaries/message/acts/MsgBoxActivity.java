/*
 * Shows a paged message-box list filtered by a message type taken from the launching intent,
 * loading it through the refresh gestures of BaseRefreshListActivity. Pull-down resets mPage to 1
 * and pull-up advances it; both call requestBoxList, whose response clears the adapter on page one
 * and appends otherwise. Tapping an unread item first asks the server to mark it read, and only a
 * true result updates the item, posts a MessageRefreshEvent and opens the detail. A read item
 * opens its detail at once, and the detail is chosen by a type parsed from the item's sysType
 * JSON.
 */
package me.tallaro.android.secretaries.message.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.BaseRefreshListActivity;
import me.tallaro.android.secretaries.common.CmWebActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.act.SecretariesScoreActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.message.event.FinishEvent;
import me.tallaro.android.secretaries.message.event.MessageRefreshEvent;
import me.tallaro.android.secretaries.message.data.BooleanDTO;
import me.tallaro.android.secretaries.message.data.MsgBoxItemEntity;
import me.tallaro.android.secretaries.message.data.MsgBoxSysTypeJson;
import me.tallaro.android.secretaries.message.request.GetMsgBoxListRequest;
import me.tallaro.android.secretaries.message.request.SetMessageReadRequest;
import me.tallaro.android.secretaries.message.view.MsgBoxItemCompt;
import me.tallaro.android.secretaries.work.secretdisk.act.SecretDiskActivity;
import me.tallaro.pulltorefresh.PullToRefreshBase;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MsgBoxActivity extends BaseRefreshListActivity {
    private int mMsgType;
    private QuickAdapter<MsgBoxItemEntity> mAdapter;

    @Override
    protected void baseInit(@Nullable Bundle savedInstanceState) {
        // Defaults to 1 when the intent has no MESSAGE_NEW_TYPE extra; the value is sent as
        // newsType on every list request.
        mMsgType = getIntent().getIntExtra("MESSAGE_NEW_TYPE", 0x1);
        setCmTitle(R.string.message_title_box);
        mAdapter = new QuickAdapter<MsgBoxItemEntity>(getApplicationContext(), R.layout.compt_msg_box_item) {
            @Override
            protected void convert(AdapterViewHolder holder, final MsgBoxItemEntity entity) {
                MsgBoxItemCompt compt = (MsgBoxItemCompt) holder.getView();
                compt.setData(entity);
                compt.setListener(new MsgBoxItemCompt.OnItemClickListener() {
                    @Override
                    public void onItemClick() {
                        // Unread items go through setRead, which opens the detail only after the
                        // server confirms; read items skip the request.
                        if (!entity.isRead()) {
                            setRead(entity);
                        } else {
                            jumpMassageDetail(entity);
                        }
                    }
                });
            }
        };
        mListView.setAdapter(mAdapter);
        mRefreshView.setAutoScrollLoadEnabled(true);
        // Starts a pull-down refresh as soon as the screen is set up, so the first page loads
        // without user action.
        mRefreshView.doPullRefreshing(true, 0);
    }

    private void setRead(final MsgBoxItemEntity entity) {
        if (entity != null) {
            SetMessageReadRequest setMessageReadRequest = new SetMessageReadRequest();
            setMessageReadRequest.setId(entity.getId());
            setMessageReadRequest.setNewType(1);
            MtopRequestSender.send(setMessageReadRequest, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                    // Nothing changes unless the response is an API success and the parsed result
                    // is true; a parse failure is swallowed, leaving the item unread and no detail
                    // opened.
                    if (mtopResponse != null && mtopResponse.isApiSuccess()) {
                        try {
                            BooleanDTO dto = JSON.parseObject(data, BooleanDTO.class);
                            if (dto.isResult()) {
                                // itemEntity is the same object as entity, so the adapter gets the
                                // very instance it already holds, now flagged read.
                                MsgBoxItemEntity itemEntity = entity;
                                itemEntity.setRead(true);
                                mAdapter.set(entity, itemEntity);
                                EventBus.getDefault().post(new MessageRefreshEvent(true));
                                jumpMassageDetail(entity);
                            }
                        } catch (Exception e) {
                        }
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                    ToastUtils.show(MsgBoxActivity.this, retMsg);
                }
            });
        }
    }

    /**
     * Opens the target for an item by the type in its sysType JSON: 1 opens the url in
     * CmWebActivity without a title bar, 2 the score screen for goalId, 3 the secret disk screen,
     * and 4 posts FinishEvent(1) and closes this screen. An empty sysType, any other type, or JSON
     * that fails to parse does nothing.
     */
    private void jumpMassageDetail(MsgBoxItemEntity entity) {

        if (entity != null) {
            String sysType = entity.getSysType();
            if (!TextUtils.isEmpty(sysType)) {
                try {
                    MsgBoxSysTypeJson msgBoxSysTypeJson = JSON.parseObject(sysType, MsgBoxSysTypeJson.class);
                    int type = msgBoxSysTypeJson.getType();
                    if (type == 1) {
                        String url = msgBoxSysTypeJson.getUrl();
                        // A type-1 item with an empty url opens nothing.
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(this, CmWebActivity.class);
                            intent.putExtra("web_url", url);
                            intent.putExtra("variable_has_title_bar", false);
                            startActivity(intent);
                        }

                    } else if (type == 2) {
                        Intent intent = new Intent(this, SecretariesScoreActivity.class);
                        intent.putExtra("user_id", entity.getGoalId());
                        startActivity(intent);
                    } else if (type == 3) {
                        Intent intent = new Intent(this, SecretDiskActivity.class);
                        startActivity(intent);
                    } else if (type == 4) {
                        EventBus.getDefault().post(new FinishEvent(1));
                        finish();
                    }
                } catch (Exception e) {

                }
            }
        }

    }

    @Override
    protected void onDownRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down restarts from page 1 with a fixed page size of 10 and no dialog.
        mPage = 1;
        requestBoxList(false, mPage, 10);
    }

    @Override
    protected void onUpRefresh(PullToRefreshBase<ListView> refreshView) {
        // mPage advances before the request; the error callback steps it back.
        mPage++;
        requestBoxList(false, mPage, 10);
    }

    @Override
    protected boolean enableEmptyView() {
        return true;
    }

    /**
     * Both callers pass showDialog false and pageSize 10, so the loading dialog is not shown from
     * the refresh gestures.
     */
    private void requestBoxList(final boolean showDialog, final int pageNum, int pageSize) {
        if (showDialog) {
            showLoading();
        }
        GetMsgBoxListRequest request = new GetMsgBoxListRequest();
        request.setPageNum(pageNum);
        request.setPageSize(pageSize);
        request.setNewsType(mMsgType);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                if (showDialog) {
                    dismissLoading();
                }
                // Refresh indicators are completed before parsing, so they end even when the
                // response cannot be parsed.
                mRefreshView.onPullDownRefreshComplete();
                mRefreshView.onPullUpRefreshComplete();
                try {
                    JSONObject result = new JSONObject(json);
                    List<MsgBoxItemEntity> list = JSON.parseArray(result.optString("result"), MsgBoxItemEntity.class);
                    // Page one clears old rows and turns loading-more back on, which an earlier
                    // empty page may have switched off; an empty first page also sets the
                    // empty-view text.
                    if (pageNum == 1) {
                        mAdapter.clear();
                        mRefreshView.setAutoScrollLoadEnabled(true);
                        mRefreshView.setHasMoreData(true);
                        if (CollectionUtils.isEmpty(list)) {
                            mTvEmpty.setText(R.string.message_empty);
                        }
                    } else if (CollectionUtils.isEmpty(list)) {
                        // An empty later page stops auto-load and marks the end, e.g. page 4
                        // returning no items leaves pages 1 to 3 shown.
                        mRefreshView.setAutoScrollLoadEnabled(false);
                        mRefreshView.setHasMoreData(false);
                    }
                    mAdapter.addAll(list);
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                if (showDialog) {
                    dismissLoading();
                }
                // mPage is stepped back when the failed page is not behind it, e.g. a failed page
                // 3 with mPage 3 gives 2, so the next pull-up retries page 3.
                if (pageNum >= mPage) {
                    mPage--;
                }
                ToastUtils.show(getApplicationContext(), errorMsg);
                mRefreshView.onPullDownRefreshComplete();
                mRefreshView.onPullUpRefreshComplete();
            }
        });
    }
}
