/*
 * Shows a pull-to-refresh, paged list of topics that match a theme name, fetched from the
 * circle-square repository ten at a time. outerInit builds the adapter, empty view and item
 * spacing, then starts the menu and first-page requests; onRefreshBegin resets to the first page
 * and reloads both, while onLoadMore only advances mPage and fetches again. Each card's callbacks
 * open detail, search or user screens, or run interest, complaint and delete requests through
 * RxSubscribe observers whose disposables go to addSubscription. The options loaded into mListMenu
 * are shared by every card's popup, and setThemeName must run before outerInit because the first
 * search reads themeName.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.CircleSquareCompt;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;

/**
 * 相关话题列表
 */

public class TopicListFragment extends CMPtrlRecyclerViewFragment {

    /**
     * First page number; searchTopicList compares mPage against it to decide whether a result
     * replaces the list and ends a refresh, or is appended.
     */
    private static final int DEFAULT_PAGE_START = 1;
    /**
     * Page size sent with every search; a page that comes back with exactly this many items is
     * taken to mean more may follow.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;

    private int currPosition = -1;
    private AudioPlayer mAudioPlayer;

    /**
     * Keyword passed to searchTopics; it stays null until setThemeName is called.
     */
    private String themeName;
    private QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> mAdapter;
    /**
     * Given to the adapter once as its initial list; each successful search reassigns this field
     * to the page just fetched without calling setDataList again.
     */
    private List<ZhishuoListEntity.TopicsBean> mList;

    /**
     * Current page; it is incremented before a load-more request and stepped back if that request
     * fails, so the failed page is asked for again on the next scroll.
     */
    protected int mPage = DEFAULT_PAGE_START;
    // 更多操作选项
    private List<ComplainReportEntity> mListMenu = new ArrayList<>();

    // 设置话题名称
    public void setThemeName(String themeName)
    {
        this.themeName = themeName;
    }

    /**
     * Wires the adapter, empty view, layout manager and spacing onto recyclerView before any data
     * request, then issues the menu and first-page requests without either waiting for the other.
     */
    @Override
    protected void outerInit()
    {
        // 使用单例的音频播放器
        mAudioPlayer = AudioPlayer.getInstance();

        mList = new ArrayList<>();
        mAdapter = new QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean>(R.layout.compt_circle_square)
        {

            @Override
            protected void onBindView(View view, int position, final ZhishuoListEntity.TopicsBean topic)
            {
                // Views not inflated as CircleSquareCompt are left unbound, so the click handlers
                // below are attached only to card views.
                if (!(view instanceof CircleSquareCompt)) return;

                CircleSquareCompt circleCompt = (CircleSquareCompt) view;
                // The topic is captured as final, so every listener set here acts on the item
                // bound at this position; rebinding the view replaces the listeners with ones for
                // the new item.
                circleCompt.setData(topic);

                circleCompt.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                        // Card clicks open the detail screen for the bound topic's own id.
                        intent.putExtra("extra_zhishuo_id", topic.getId());
                        startActivity(intent);
                    }
                });
                circleCompt.setOnChildTypeClickListener(new CircleSquareCompt.OnChildTypeClickListener()
                {

                    @Override
                    public void onHead()
                    {

                    }

                    // 关注状态点击
                    @Override
                    public void onAttention()
                    {

                    }

                    // 话题名称点击
                    @Override
                    public void onTopic(String topicName)
                    {
                        Intent intent = new Intent(getActivity(), ZhishuoSearchActivity.class);
                        // The search is keyed by the bound topic's theme name; the topicName
                        // argument is not read.
                        intent.putExtra("extra_topic_name", topic.getThemeName());
                        startActivity(intent);
                    }

                    @Override
                    public void onLike()
                    {

                    }

                    @Override
                    public void onShare()
                    {

                    }

                    @Override
                    public void onMessage()
                    {

                    }

                    // 跳转到原话题详情
                    @Override
                    public void onOriginal()
                    {
                        Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                        // Same detail screen as a card click, but with the id of the topic this
                        // one was derived from.
                        intent.putExtra("extra_zhishuo_id", topic.getOriginTopicId());
                        startActivity(intent);
                    }

                    // 用户详情
                    @Override
                    public void onUser(MultyTypeTextUtil.MentionSpanInfo spanInfo)
                    {
                        Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
                        // Both the id and the type come from the tapped mention span, so the user
                        // screen receives the mentioned target rather than the topic author.
                        intent.putExtra("goalId", spanInfo.goalId);
                        intent.putExtra("goalType", spanInfo.goalType);
                        startActivity(intent);
                    }

                    @Override
                    public void onDelete(long topicId)
                    {
                        // The confirmation dialog gets the bound topic's id; the topicId argument
                        // is not read.
                        showDeleteDialog(topic.getId());
                    }

                    // 批评，兴趣
                    @Override
                    public void onMenu(View anchor)
                    {
                        // The popup is built from the shared mListMenu, so it lists whatever
                        // getTopicMoreTag last loaded, and nothing if that request has not yet
                        // returned.
                        ListItemMorePop pop = new ListItemMorePop(getActivity(), mListMenu);
                        pop.setOnItemClickListener(new ListItemMorePop.OnItemClickListener()
                        {
                            @Override
                            public void onItemClick(int position, ComplainReportEntity entity)
                            {
                                // Positions map by index to fixed actions: 0 sends INTEREST, 1
                                // sends DISINCLINE, 2 files a complaint titled with the chosen
                                // entry's title; any other position only dismisses the popup.
                                if (position == 0)
                                    // 点击感兴趣
                                    interest(topic.getId(), "INTEREST");
                                else if (position == 1)
                                    // 不感兴趣
                                    interest(topic.getId(), "DISINCLINE");
                                else if (position == 2)
                                    // 投诉
                                    doComplaint(topic.getId(), "topic", entity.getTitle());
                                pop.dismiss();
                            }
                        });
                        // The window is dimmed to 0.8 right after the popup appears, and this
                        // listener restores full opacity however the popup is closed.
                        pop.setOnDismissListener(new PopupWindow.OnDismissListener()
                        {
                            @Override
                            public void onDismiss()
                            {
                                changeWindowAlpha(1.0f);
                            }
                        });
                        pop.showPopupWindow(anchor);
                        changeWindowAlpha(0.8f);
                    }
                });
            }
        };


        // The empty view fills the parent and carries the "no related topics" text for when the
        // adapter has no items.
        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        compt.setEmptyText("暂无相关话题~");
        mAdapter.setEmptyView(compt);

        mAdapter.setDataList(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration()
        {

            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state)
            {
                super.onDraw(canvas, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
            {
                super.getItemOffsets(outRect, view, parent, state);

                // Only the last item gets no bottom gap; every other item gets 20 pixels, so
                // spacing appears between cards only. With three items, positions 0 and 1 get 20
                // and position 2 gets 0.
                if (parent.getChildAdapterPosition(view) == mAdapter.getData().size() - 1) outRect.bottom = 0;
                else outRect.bottom = 20;
            }
        });

        recyclerView.setAdapter(mAdapter);

        getTopicMoreTag();
        searchTopicList();
    }

    @Override
    protected void onRefreshBegin()
    {
        // A pull restarts at the first page and also reloads the menu options, so server-side
        // changes to them show after a refresh.
        this.mPage = DEFAULT_PAGE_START;
        this.getTopicMoreTag();
        this.searchTopicList();
    }

    @Override
    protected void onLoadMore()
    {
        // The page is advanced before the request; the error branch of searchTopicList rolls it
        // back.
        this.mPage++;
        this.searchTopicList();
    }

    private void changeWindowAlpha(float alpha)
    {
        // Alpha applies to the whole activity window, so the fragment must be attached for
        // getActivity() to return it.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }

    // 感兴趣，不感兴趣
    private void interest(long topicId, String type)
    {
        // A loading indicator is shown here and hidden in _onComplete.
        this.showLoading();
        RepoProvider.getInstance().getCircleSquareRepo()
                .interestTopic(topicId, type)
                .subscribe(new RxSubscribe()
                {
                    @Override
                    protected void _onNext(Object data)
                    {
                        onInterestResult((Boolean) data);
                    }

                    protected void onInterestResult(Boolean status)
                    {
                        // A true result toasts success; false is routed through _onError with a
                        // fixed message, so a refused action and a request error are shown the
                        // same way.
                        if (status)
                            ToastUtils.show(getContext(), "操作成功");
                        else
                            this._onError("", "操作失败~");
                    }

                    @Override
                    protected void _onError(String code, String message)
                    {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete()
                    {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        addSubscription(d);
                    }
                });

    }

    // 投诉
    private void doComplaint(long id, String type, String title)
    {
        // Files a complaint of the given type against the topic id, titled with the chosen menu
        // entry; the loading indicator shown here is hidden in _onComplete.
        this.showLoading();
        RepoProvider.getInstance().getBizRepo()
                .doComplain(type, id, title)
                .subscribe(new RxSubscribe()
                {
                    @Override
                    protected void _onNext(Object data)
                    {
                        onComplaintResult((Boolean) data);
                    }

                    protected void onComplaintResult(Boolean success)
                    {
                        // As with interest, a false result reuses _onError so it shows as a toast
                        // with a fixed failure message.
                        if (success)
                            ToastUtils.show(getContext(), "投诉成功~");
                        else
                            _onError("", "投诉失败~");
                    }

                    @Override
                    protected void _onError(String code, String message)
                    {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete()
                    {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        addSubscription(d);
                    }
                });
    }

    // 获取更多操作选项
    private void getTopicMoreTag()
    {
        // Popup options are requested under the "bigNews" category.
        RepoProvider.getInstance().getBizRepo()
                .getClassifys("bigNews")
                .subscribe(new RxSubscribe()
                {
                    @Override
                    protected void _onNext(Object data)
                    {
                        onMenuLoaded((List<ComplainReportEntity>) data);
                    }

                    protected void onMenuLoaded(List<ComplainReportEntity> list)
                    {
                        // The shared list is cleared and refilled rather than reassigned, so it
                        // stays the same object that later popups are built from.
                        mListMenu.clear();
                        mListMenu.addAll(list);
                    }

                    @Override
                    protected void _onError(String code, String message)
                    {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete()
                    {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        addSubscription(d);
                    }
                });
    }

    // 查询话题列表
    private void searchTopicList()
    {
        // Fetches the page in mPage for themeName; results either replace or extend the list
        // depending on whether mPage is the first page.
        RepoProvider.getInstance().getCircleSquareRepo()
                .searchTopics(themeName, mPage, DEFAULT_PAGE_SIZE)
                .subscribe(new RxSubscribe()
                {
                    @Override
                    protected void _onNext(Object data)
                    {
                        onTopicsLoaded((List<ZhishuoListEntity.TopicsBean>) data);
                    }

                    protected void onTopicsLoaded(List<ZhishuoListEntity.TopicsBean> list)
                    {
                        mList = list;
                        // On the first page the adapter is cleared before adding, so a refresh or
                        // a post-delete reload replaces stale rows; later pages are appended.
                        if (mPage == DEFAULT_PAGE_START)
                            mAdapter.clear();

                        mAdapter.addAll(list);
                        // Only a first-page load ends the pull-to-refresh state; load-more
                        // progress is ended below for every page.
                        if (mPage == DEFAULT_PAGE_START) refreshComplete();

                        // A full page means more may exist: ten items keep load-more enabled,
                        // seven end it. When the last page holds exactly ten, one more request is
                        // made and returns fewer.
                        boolean hasMore = list.size() == DEFAULT_PAGE_SIZE;
                        loadMoreFinish(hasMore, hasMore);
                    }

                    @Override
                    protected void _onError(String code, String message)
                    {
                        ToastUtils.show(getContext(), message);

                        // On a first-page failure the refresh spinner is stopped; on a later page
                        // mPage is stepped back, e.g. from 3 to 2, so the next load-more asks for
                        // page 3 again. Load-more is left enabled in both cases.
                        if (mPage == DEFAULT_PAGE_START)
                            refreshComplete();
                        else
                            mPage--;
                        loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete()
                    {

                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        addSubscription(d);
                    }
                });
    }

    // 删除dialog
    private void showDeleteDialog(final long id)
    {
        // Only the primary button is given a listener; it closes the dialog first and then starts
        // the delete request.
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否删除该话题？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener()
        {
            @Override
            public void onPrimaryClick()
            {
                dialog.dismiss();
                delete(id);
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Sends a follow request for goalId and, on a result, sets attentionType to 2 when true or 0
     * when false on every loaded item with that goalId.
     */
    private void attention(long goalId, String type)
    {
        this.showLoading();
        RepoProvider.getInstance().getCircleSquareRepo()
                .attention(goalId, type)
                .subscribe(new RxSubscribe()
                {
                    @Override
                    protected void _onNext(Object data)
                    {
                        onAttentionResult((Boolean) data);
                    }

                    protected void onAttentionResult(Boolean status)
                    {
                        // The loop does not stop at the first match because several loaded topics
                        // can share one goalId; each match is notified with the entity as the
                        // change payload.
                        for (int i = 0; i < mAdapter.getData().size(); i++)
                        {
                            if (mAdapter.getData().get(i).getGoalId() == goalId)
                            {
                                ZhishuoListEntity.TopicsBean mEntity = mAdapter.getData().get(i);
                                mEntity.setAttentionType(status ? 2 : 0);
                                mAdapter.notifyItemChanged(i, mEntity);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String message)
                    {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete()
                    {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        addSubscription(d);
                    }
                });
    }

    // 删除话题
    private void delete(final long id)
    {
        // Deletes the topic by id; a false result shows nothing, while an error shows its message
        // as a toast.
        this.showLoading();
        RepoProvider.getInstance().getCircleSquareRepo()
                .delete(id)
                .subscribe(new RxSubscribe()
                {
                    @Override
                    protected void _onNext(Object data)
                    {
                        onDeleteResult((Boolean) data);
                    }

                    protected void onDeleteResult(Boolean success)
                    {
                        if (success)
                        {
                            ToastUtils.show(getContext(), getString(R.string.delete_success));
                            // After a successful delete, the list is fetched again from the first
                            // page, so the removed topic no longer shows.
                            mPage = DEFAULT_PAGE_START;
                            searchTopicList();
                        }
                    }

                    @Override
                    protected void _onError(String code, String message)
                    {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete()
                    {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d)
                    {
                        addSubscription(d);
                    }
                });
    }
}
