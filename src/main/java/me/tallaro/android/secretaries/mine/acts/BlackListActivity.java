/*
 * Shows the user's blacklist as a paged pull-to-refresh list and lets each row be removed on the
 * server. onTitleInited builds the row adapter, installs the pull listeners and loads page 1
 * behind a loading dialog. requestBlackList then fetches 15 entries per page, replacing the list
 * for page 1 and appending for later pages, while mPage tracks the last page requested. Each row's
 * delete control calls delete, which drops the entry from the adapter once the server confirms,
 * and leaving the screen posts a ContactRefreshEvent.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.homepage.event.ContactRefreshEvent;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.entity.BlackEntity;
import me.tallaro.android.secretaries.mine.request.AddBlackRequest;
import me.tallaro.android.secretaries.mine.request.BlackListRequest;
import me.tallaro.android.secretaries.mine.request.RemoveBlackRequest;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.pulltorefresh.PullToRefreshBase;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;
import me.tallaro.android.base.widget.CircleImageView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 黑名单列表
 */
public class BlackListActivity extends CmTitleBarActivity {

    @Bind(R.id.refresh_view)
    PullToRefreshListView refreshListView;
    @Bind(R.id.rl_delete)
    AutoRelativeLayout rlDelete;

    /**
     * Holds every loaded page in order and is cleared only when a page-1 reply arrives.
     */
    private QuickAdapter<BlackEntity.ResultBean> adapter;
    /**
     * Last requested page, starting at 1; pull-up advances it before the request and an error
     * rolls it back.
     */
    private int mPage;

    /**
     * Text-avatar backgrounds are picked by row position modulo 4, so rows 0 to 3 get red, yellow,
     * blue and green, and row 5 gets yellow again.
     */
    private int[] imgs = {
            R.drawable.circle_red_bg, R.drawable.circle_yellow_bg, R.drawable.circle_blue_bg, R.drawable.circle_green_bg,
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_black_list;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.black_list);
        adapter = new QuickAdapter<BlackEntity.ResultBean>(this, R.layout.item_black_list) {

            @Override
            protected void convert(final AdapterViewHolder holder, BlackEntity.ResultBean resultBean) {
                // Views are looked up on each bind, and for a non-null entry both avatar branches
                // set visibility, so a recycled row shows nothing from its previous entry.
                TextView tvHead = (TextView) holder.getView().findViewById(R.id.tv_head);
                TextView tvNames = (TextView) holder.getView().findViewById(R.id.tv_names);
                CircleImageView ivHead = (CircleImageView) holder.getView().findViewById(R.id.iv_head);

                if (resultBean != null) {
                    String userImageSource = resultBean.getUserImageSource();
                    String userName = resultBean.getUserName();

                    // With no image URL, a text avatar replaces the image view.
                    if (TextUtils.isEmpty(userImageSource)) {
                        ivHead.setVisibility(View.GONE);
                        tvHead.setVisibility(View.VISIBLE);

                        // Names longer than two characters show only their last two, so
                        // "Alexandra" shows "ra"; shorter or empty names are shown as they are.
                        if (!TextUtils.isEmpty(userName) && userName.length() > 2) {
                            tvHead.setText(userName.substring(userName.length() - 2, userName.length()));
                        } else {
                            tvHead.setText(userName);
                        }

                    } else {
                        ivHead.setVisibility(View.VISIBLE);
                        tvHead.setVisibility(View.GONE);
                        BitmapLoader.load(ivHead, userImageSource);
                    }
                    tvNames.setText(userName);
                    // The background is set even when the image avatar is shown, so the text view
                    // is ready if this recycled row later shows text.
                    tvHead.setBackgroundResource(imgs[holder.getPosition() % imgs.length]);

                    // The listener is replaced on each bind and reads the holder's position at
                    // click time, so it follows whichever entry the holder currently shows.
                    holder.getView().findViewById(R.id.ll_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete(holder.getPosition());
                        }
                    });
                }
            }
        };

        refreshListView.setAdapter(adapter);
        // Scrolling to the end fetches the next page until a response reports no more pages.
        refreshListView.setAutoScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts at page 1 without the dialog, since the list's own indicator
                // shows progress.
                mPage = 1;
                requestBlackList(mPage, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter is advanced before the request so it matches the page asked for; the
                // error path undoes this.
                mPage++;
                requestBlackList(mPage, false);
            }
        });

        mPage = 1;
        requestBlackList(mPage, true);
    }

    /**
     * showLoading is true only for the first load from onTitleInited, so only that request shows
     * and later dismisses a dialog.
     */
    private void requestBlackList(final int pageNum, final boolean showLoading) {
        if (showLoading)
            showLoading();

        BlackListRequest request = new BlackListRequest();
        request.setPageNum(pageNum);
        request.setPageSize(15);

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String retData) {
                if (showLoading)
                    dismissLoading();

                BlackEntity entity = JSON.parseObject(retData, BlackEntity.class);
                // Page 1 replaces the list and ends the pull-down indicator; later pages append
                // and end the pull-up indicator.
                if (pageNum == 1) {
                    adapter.clear();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    refreshListView.onPullUpRefreshComplete();
                }

                if (entity != null) {
                    List<BlackEntity.ResultBean> result = entity.getResult();
                    if (result != null) {
                        adapter.addAll(result);
                    }

                    // More pages remain only while totalPages exceeds the page just loaded; for
                    // example, totalPages 3 after page 3 turns auto-loading off.
                    refreshListView.setAutoScrollLoadEnabled(entity.getTotalPages() > pageNum ? true : false);
                }

                // This runs even when parsing gave null, so a page-1 reply with no data shows the
                // cleared, empty list.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode,
                              String retMsg) throws Exception {
                if (showLoading)
                    dismissLoading();

                // A failed page 1 keeps the existing rows and only ends the indicator.
                if (pageNum == 1) {
                    adapter.notifyDataSetChanged();
                    refreshListView.onPullDownRefreshComplete();
                } else {
                    // Rolls back so the next pull-up asks for the same page again; a failed page 3
                    // sets mPage to 2, and the retry requests 3.
                    mPage--;
                    adapter.notifyDataSetChanged();
                    refreshListView.onPullUpRefreshComplete();
                }
            }
        });
    }

    /**
     * 删除黑名单
     */
    private void delete(final int position) {
        RemoveBlackRequest request = new RemoveBlackRequest();
        // The entry at the tapped position is read from the adapter's list, and its id identifies
        // the record to the server.
        final BlackEntity.ResultBean bean = adapter.getList().get(position);
        request.setBlackListId(bean.getId());

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String retData) {
                // Removed by the row itself, since earlier removals may have shifted its position.
                adapter.remove(bean);
                ToastUtils.show(BlackListActivity.this, "删除黑名单" + bean.getUserName() + "成功~");
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode,
                              String retMsg) throws Exception {
                // On failure the row stays and the server's message is shown.
                ToastUtils.show(BlackListActivity.this, retMsg);
            }
        });
    }

    /**
     * 添加黑名单
     */
    private void addBlack() {
        AddBlackRequest request = new AddBlackRequest();
        request.setBlackUserId(812L);

        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String retData) {
                try {
                    JSONObject jsonObject = new JSONObject(retData);
                    boolean result = jsonObject.getBoolean("result");
                    if (!result) {
                        ToastUtils.show(BlackListActivity.this, "添加黑名单失败~");
                        return;
                    }

                    ToastUtils.show(BlackListActivity.this, "添加黑名单成功~");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode,
                              String retMsg) throws Exception {
                ToastUtils.show(BlackListActivity.this, retMsg);
            }
        });
    }

    @OnClick({R.id.iv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                // Hides the rlDelete layout; no code in this class makes it visible again.
                rlDelete.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The refresh event below is posted after the base teardown each time this screen is
        // destroyed, whether or not any row was removed.
        super.onDestroy();

        //通知联系人列表刷新
        EventBus.getDefault().post(new ContactRefreshEvent(true));
    }
}
