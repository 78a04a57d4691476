/*
 * Shows a paged feed of topic posts in a pull-to-refresh list. Each row is either a post or a
 * block of suggested themes. getListData loads pages into mAdapter, and ZhiShuoMultiTypeSupport
 * picks and binds each row's layout. The row callbacks start voice playback through the shared
 * AudioPlayer and send like, follow, delete, interest and complaint requests, which update rows in
 * place. EventBus events for publishing, login, logout and topic deletion reload page one or drop
 * rows. The fragment registers on EventBus in outerInit and unregisters in onDestroy.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.google.gson.Gson;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.MultiItemRecyclerTypeSupport;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.event.TopicDeleteEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoHotTopicActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.event.ZhishuoPublishEvent;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.NoOpChildTypeClickListener;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhiShuoCompt;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhishuoLikeTopicCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ZhiShuoContainerFragment extends CMPtrlRecyclerViewFragment {

    /**
     * A page with at least this many items counts as possibly having more, so load-more stays
     * enabled.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    private static final int DEFAULT_PAGE_START = 1;
    private QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> mAdapter;
    private AudioPlayer mAudioPlayer;
    /**
     * Page number for the next topicListV2 request. Refresh and events reset it to
     * DEFAULT_PAGE_START, load-more raises it, and a failed load-more lowers it again.
     */
    protected int mPage = DEFAULT_PAGE_START;
    /**
     * -1 means no row is playing. It is reset on a first-page load and when playback completes,
     * and bindItem compares it with each row's position to choose the animation state.
     */
    private int currPosition = -1;                                          //当前正在播放的音频条目

    /**
     * Complaint reasons from getTopicMoreTag. The same list object is handed to every
     * ListItemMorePop, so a popup opened before the request answers is built from whatever the
     * list holds then, which starts out empty.
     */
    private List<ComplainReportEntity> mListMenu = new ArrayList<>();

    @Override
    protected void outerInit() {

        // The check avoids a second register call, which EventBus rejects with an exception when
        // the subscriber is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A shared player instance, so only one voice plays at a time across all rows and screens
        // that use it.
        mAudioPlayer = AudioPlayer.getInstance();

        ptrFrameLayout.addPtrUIHandler(new PtrClassicDefaultHeader(getContext()) {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                // 200 ms after the pull header resets, the list is nudged down by one pixel. The
                // null check covers the view having been torn down before the delay runs.
                TaskExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (recyclerView != null) {
                            recyclerView.scrollBy(0, 1);
                        }
                    }
                }, 200);
            }
        });

        // onBindView is left empty because rows are inflated and bound through
        // ZhiShuoMultiTypeSupport set just below.
        mAdapter = new QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean>(R.layout.compt_zhishuo) {
            @Override
            protected void onBindView(View view, int position, ZhishuoListEntity.TopicsBean item) {
            }
        };

        //绑定multiply
        mAdapter.setMultiItemTypeSupport(new ZhiShuoMultiTypeSupport());

        // Shown when the adapter holds no rows; the content text is set empty.
        mAdapter.setEmptyView(EmptyViewCompt.builder(getContext())
                .setEmptyContent("")
                .setLayoutParams());

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.appBackground));
        recyclerView.setAdapter(mAdapter);

        // The first page and the complaint reasons load in parallel, each through its own
        // subscriber.
        getListData();
        getTopicMoreTag();
    }

    /**
     * Only a successful publish reloads; a null or failed event leaves the list unchanged.
     */
    @Subscribe
    public void onEvent(ZhishuoPublishEvent event) {
        if (event == null || !event.isSuccess())
            return;
        mPage = DEFAULT_PAGE_START;
        getListData();
    }

    @Subscribe
    public void onMessageEvent(LoginEvent event) {
        //登录成功刷新列表
        mPage = DEFAULT_PAGE_START;
        getListData();
        // This scroll runs at once, before the reload answers, so it moves within the rows that
        // are still shown.
        recyclerView.scrollToPosition(0);
    }

    @Subscribe
    public void onMessageEvent(LogoutEvent event) {
        //退出登录刷新列表
        mPage = DEFAULT_PAGE_START;
        getListData();
        recyclerView.scrollToPosition(0);
    }

    /**
     * Drops every row whose id matches the deleted topic, so a post deleted on another screen
     * disappears here too.
     */
    @Subscribe
    public void onMessageEvent(TopicDeleteEvent event) {
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            final ZhishuoListEntity.TopicsBean bean = mAdapter.getData().get(i);
            if (bean.getId() == event.getTopicId()) {
                mAdapter.remove(i);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Pulling down always starts again from page one; handleList clears the old rows when that
     * page arrives.
     */
    @Override
    protected void onRefreshBegin() {
        mPage = DEFAULT_PAGE_START;
        getListData();
    }

    @Override
    protected void onLoadMore() {
        // If this page fails, _onError in getListData steps mPage back so the next load-more asks
        // for the same page.
        mPage++;
        getListData();
    }

    /**
     * 获取投诉int请求tag
     */
    private void getTopicMoreTag() {
        // The reasons are stored silently; only an error is shown. The disposable is not added to
        // the fragment's subscriptions.
        RepoProvider.getInstance().getBizRepo().getClassifys("topic")
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleMenu((List<ComplainReportEntity>) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        //暂不处理
                    }

                    // Replaces the contents rather than the list object, so any popup that already
                    // holds mListMenu sees the new items.
                    protected void handleMenu(List<ComplainReportEntity> list) {
                        mListMenu.clear();
                        mListMenu.addAll(list);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 投诉
     */
    private void doComplaint(long topicId, String targetType, String reason) {
        // A loading indicator is shown for the request and hidden in _onComplete.
        showLoading();
        RepoProvider.getInstance().getBizRepo().doComplain(targetType, topicId, reason)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleComplaint((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleComplaint(Boolean complaint) {
                        if (complaint) {
                            ToastUtils.showToast(getContext(), "投诉成功~");
                        } else {
                            // A false reply is routed through _onError so it shows the same toast
                            // as a network error.
                            _onError("", "投诉失败~");
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 感兴趣  or   不感兴趣
     */
    private void interest(long topicId, String type) {
        // type is sent as given: the menu passes INTEREST or DISINCLINE.
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().interestTopic(topicId, type)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleInterest((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // The list is not changed after either reply; only a toast reports the result.
                    protected void handleInterest(Boolean interest) {
                        if (interest) {
                            ToastUtils.showToast(getContext(), "操作成功");
                        } else {
                            _onError("", "操作失败~");
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * mPage is read when the request is built and again when the reply arrives, and handleList
     * uses the later value to decide whether to clear the list.
     */
    private void getListData() {
        RepoProvider.getInstance().getCircleSquareRepo().topicListV2(mPage, DEFAULT_PAGE_SIZE)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleList((ZhishuoListEntity) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleList(ZhishuoListEntity topics) {
                        // A first-page reply replaces the list: old rows are dropped, the playing
                        // row mark is cleared and the pull header is closed.
                        if (mPage == DEFAULT_PAGE_START) {
                            mAdapter.clear();
                            currPosition = -1;
                            refreshComplete();
                        }
                        // Both flags keep their defaults when the reply is null or has no topics.
                        // For example, with 7 topics on a page hasMore is false and load-more
                        // stops, and with 10 it stays true.
                        boolean hasMore = false;
                        boolean isEmpty = true;
                        if (topics != null && !ListUtils.isEmpty(topics.getTopics())) {
                            mAdapter.addAll(topics.getTopics());
                            hasMore = topics.getTopics().size() >= DEFAULT_PAGE_SIZE;
                            isEmpty = ListUtils.isEmpty(topics.getTopics());
                        }
                        // loadMoreFinish is called for every reply, empty or not, so the load-more
                        // footer always leaves its loading state.
                        loadMoreFinish(isEmpty, hasMore);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                        // For page one only the pull header needs closing. For a later page mPage
                        // goes back one, so a failed page 3 leaves mPage at 2 and the next
                        // onLoadMore asks for 3 again.
                        if (mPage == DEFAULT_PAGE_START) {
                            //只有下拉刷新时才调用
                            refreshComplete();
                        } else {
                            mPage--;
                        }
                        // After an error the footer is told the list is empty but has more, which
                        // keeps load-more available for a retry.
                        loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete() {
                    }
                });
    }

    /**
     * Maps each row to layout id 1 (a post) or 2 (suggested themes), inflates that layout and
     * binds the row's TopicsBean to it.
     */
    private class ZhiShuoMultiTypeSupport implements MultiItemRecyclerTypeSupport {

        @Override
        public void onBindViewMultiSupport(View itemView, int layoutId, int position, Object data) {
            bindItem(itemView, layoutId, position, (ZhishuoListEntity.TopicsBean) data);
        }

        /**
         * 为itemview设置layoutparam, 使其宽度占一行
         *
         * @param view itemView
         * @return 返回view
         */
        private View applyFullWidthParams(View view) {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(layoutParams);
            return view;
        }

        /**
         * Only ids 1 and 2 are handled; any other id returns null.
         */
        @Override
        public View getLayoutView(int layoutId) {
            View view = null;
            switch (layoutId) {
                // Layout params are set here because View.inflate with a null parent leaves the
                // view without any, and without them the row would not span the list width.
                case 1:
                    view = View.inflate(ZhiShuoContainerFragment.this.getContext(), R.layout.compt_zhishuo, null);
                    view = applyFullWidthParams(view);
                    break;
                case 2:
                    view = View.inflate(ZhiShuoContainerFragment.this.getContext(), R.layout.compt_zhishuo_like_topic, null);
                    view = applyFullWidthParams(view);
                    break;
            }
            return view;
        }

        /**
         * Reads the row from mAdapter's data, so the position must be valid for the current list.
         * A row with a non-empty themes list gets 2, and any other row gets 1.
         */
        @Override
        public int getMultiItemViewType(int position) {
            // 带推荐话题的条目使用话题布局
            int type;
            final ZhishuoListEntity.TopicsBean entity = mAdapter.getData().get(position);
            if (!ListUtils.isEmpty(entity.getThemesBeans())) {
                type = 2;
            } else {
                type = 1;
            }
            return type;
        }

        /**
         * The bound view decides the branch: a ZhiShuoCompt gets the post data and all its click
         * handlers, a ZhishuoLikeTopicCompt gets the theme list, and any other view is left
         * unbound.
         */
        public void bindItem(View view, int layoutId, final int position, final ZhishuoListEntity.TopicsBean entity) {

            if (view instanceof ZhiShuoCompt) {
                final ZhiShuoCompt zhiShuoCompt = (ZhiShuoCompt) view;

                zhiShuoCompt.setData(entity);

                // Each rebind restores the animation from currPosition, so a recycled view never
                // keeps the animation of the row it showed before.
                if (position != currPosition) {
                    zhiShuoCompt.stopAnim();
                } else {
                    zhiShuoCompt.startAnim();
                }

                ((ZhiShuoCompt) view).showBaseLine();

                // The player is shared, so every bind replaces the one completion listener.
                // Whichever row was bound last, completion clears the playing mark and redraws all
                // rows.
                mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        currPosition = -1;
                        mAdapter.notifyDataSetChanged();
                    }
                });

                zhiShuoCompt.setOnChildTypeClickListener(new NoOpChildTypeClickListener() {
                    @Override
                    public void onPlayVoice(View view) {
                        // Tapping the row that is already current toggles pause and resume on the
                        // existing MediaPlayer and its animation. Tapping any other row starts a
                        // new voice.
                        if (mAudioPlayer == null)
                            return;
                        if (position == currPosition) {
                            if (mAudioPlayer.getMediaPlayer() == null)
                                return;

                            if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                                mAudioPlayer.getMediaPlayer().pause();
                                zhiShuoCompt.stopAnim();
                            } else {
                                mAudioPlayer.getMediaPlayer().start();
                                zhiShuoCompt.startAnim();
                            }
                        } else {
                            // The playing mark moves before parsing, so it stays on this row even
                            // when the JSON yields no bean and nothing starts.
                            currPosition = position;

                            final String result = entity.getVoices();
                            // The voices field holds a JSON string, which is parsed into a
                            // VoiceBean to get the audio url.
                            final ZhishuoListEntity.VoiceBean bean = new Gson().fromJson(result, ZhishuoListEntity.VoiceBean.class);
                            if (bean != null) {
                                mAudioPlayer.start(bean.getUrl());
                            }
                            // The full redraw stops the animation on the row that was playing
                            // before and starts it on this one.
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onAttention() {
                        super.onAttention();
                        // A realNameType of 3 sends the follow as COMPANY, and any other value
                        // sends PERSON.
                        if (entity.getRealNameType() == 3) {
                            attention(position, entity.getGoalId(), "COMPANY");
                        } else {
                            attention(position, entity.getGoalId(), "PERSON");
                        }

                    }

                    @Override
                    public void onTopic(String topicName) {
                        Intent intent = new Intent(getActivity(), ZhishuoSearchActivity.class);
                        // The extra is filled from the row's theme name; the topicName argument is
                        // not used.
                        intent.putExtra("extra_topic_name", entity.getThemeName());
                        startActivity(intent);
                    }

                    @Override
                    public void onOriginal() {
                        // A post whose origin type is BIGNEWS opens MasterArticleActivity for its
                        // origin id, and any other origin opens the post detail screen.
                        if ("BIGNEWS".equals(entity.getOriginType())) {
                            Intent intent = new Intent(getContext(), MasterArticleActivity.class);
                            intent.putExtra("extra_key_master_id", entity.getOriginTopicId());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                            intent.putExtra("extra_zhishuo_id", entity.getOriginTopicId());
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onUser(MultyTypeTextUtil.MentionSpanInfo info) {
                        Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
                        intent.putExtra("goalId", info.goalId);
                        intent.putExtra("goalType", info.goalType);
                        startActivity(intent);
                    }

                    @Override
                    public void onDelete() {
                        // Nothing is sent until the dialog's confirm button is pressed.
                        showDeleteDialog(entity.getId());
                    }

                    @Override
                    public void onLike() {
                        //点赞
                        like(String.valueOf(entity.getId()), position);
                    }

                    @Override
                    public void onMenu(View anchor) {
                        //显示popupwindow
                        final ListItemMorePop pop = new ListItemMorePop(getActivity(), mListMenu);
                        // The position here is the menu index, not the row position: 0 sends
                        // INTEREST, 1 sends DISINCLINE, and 2 files a complaint with that menu
                        // item's title as the reason. The popup closes after any choice.
                        pop.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, ComplainReportEntity data) {
                                if (position == 0) {
                                    //感兴趣
                                    interest(entity.getId(), "INTEREST");
                                } else if (position == 1) {
                                    //不感兴趣
                                    interest(entity.getId(), "DISINCLINE");
                                } else if (position == 2) {
                                    //投诉
                                    doComplaint(entity.getId(), "topic", data.getTitle());
                                }
                                pop.dismiss();
                            }
                        });
                        // Restoring full opacity on dismiss undoes the dimming applied when the
                        // popup opens, however the popup is closed.
                        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                changeWindowAlpha(1.0f);
                            }
                        });
                        pop.showPopupWindow(anchor);
                        // The dimming is applied after the popup is shown, and the window stays at
                        // 0.8 until the dismiss listener restores it.
                        changeWindowAlpha(0.8f);
                    }
                });

                // Tapping the row outside its child targets opens the detail screen for this
                // post's id.
                zhiShuoCompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                        intent.putExtra("extra_zhishuo_id", entity.getId());
                        startActivity(intent);
                    }
                });
            } else if (view instanceof ZhishuoLikeTopicCompt) {
                final ZhishuoLikeTopicCompt compt = (ZhishuoLikeTopicCompt) view;
                final List<ZhishuoListEntity.ThemesBean> themesBeans = entity.getThemesBeans();
                // With an empty themes list the view is left as it was last bound.
                if (!ListUtils.isEmpty(themesBeans)) {
                    compt.setData(themesBeans, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ZhishuoHotTopicActivity.class);
                            // The hot topic screen is opened with its search hidden.
                            intent.putExtra("extra_show_search", false);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * 删除知说
     *
     * @param id 知说id
     */
    private void showDeleteDialog(final long id) {
        //展示弹窗
        CmDialogFragment dialog = CmDialogFragment.getInstance(
                "", "是否删除该职说？", "否", "是");
        // Only the primary button, labelled yes, deletes; the assist button just closes the dialog
        // with no request.
        dialog.setOnPrimaryListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                delete(id);
            }
        });
        // The assist listener does nothing, so the no button only closes the dialog.
        dialog.setOnAssistListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
            }
        });
        dialog.show(getFragmentManager(), "delete");
    }

    /**
     * 关注/取消关注
     *
     * @param position 条目索引
     * @param goalId   目标id
     * @param type     目标类型(个人/公司)
     */
    private void attention(final int position, final long goalId, String type) {
        // goalId is the post author's target id, so the reply updates every loaded post by that
        // author, not just the tapped row.
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(goalId, type)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleAttention((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }


                    protected void handleAttention(Boolean isAttention) {
                        // The follow state is stored as a code from 0 to 3: 0 and 2 become 2 on a
                        // true reply and 0 on false, while 1 and 3 become 1 on true and 3 on
                        // false. So a row at 1 that is unfollowed becomes 3.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            final ZhishuoListEntity.TopicsBean bean = mAdapter.getData().get(i);
                            if (bean.getGoalId() == goalId) {
                                // Codes outside 0 to 3 are left unchanged, but the list is still
                                // redrawn.
                                switch (bean.getAttentionType()) {
                                    case 0:
                                        bean.setAttentionType(isAttention ? 2 : 0);
                                        break;
                                    case 1:
                                        bean.setAttentionType(isAttention ? 1 : 3);
                                        break;
                                    case 2:
                                        bean.setAttentionType(isAttention ? 2 : 0);
                                        break;
                                    case 3:
                                        bean.setAttentionType(isAttention ? 1 : 3);
                                        break;
                                }
                                // The list is redrawn once for each matching row.
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 删除知说
     *
     * @param id 知说id
     */
    private void delete(final long id) {
        showLoading();
        // The server reply alone decides removal; no row is removed before it answers.
        RepoProvider.getInstance().getCircleSquareRepo().delete(id)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleDelete((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // A false reply removes nothing and shows no message.
                    protected void handleDelete(Boolean isSuccess) {
                        if (isSuccess) {
                            // Matching is by post id, and the success toast appears once whether
                            // or not a matching row was loaded.
                            for (int i = 0; i < mAdapter.getData().size(); i++) {
                                final ZhishuoListEntity.TopicsBean bean = mAdapter.getData().get(i);
                                if (bean.getId() == id) {
                                    mAdapter.remove(i);
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            ToastUtils.showToast(getContext(),getString(R.string.delete_success));
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * 点赞
     *
     * @param id      知说ID
     * @param position 当前点击条目索引
     */
    private void like(final String id, final int position) {
        // The row's bean is taken when the like is sent, so a refresh or delete before the answer
        // cannot point the update at another row.
        final ZhishuoListEntity.TopicsBean bean = mAdapter.getData().get(position);
        showLoading();
        RepoProvider.getInstance().getBizRepo().favor(id, "TOPIC")
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        handleLike((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleLike(Boolean isLike) {
                        // The like count is updated locally rather than by reloading the page.
                        long upNum = bean.getUpNum();
                        bean.setFavor(isLike);
                        if (isLike) {
                            if (upNum == 0) {
                                bean.setUpNum(1);
                            } else {
                                bean.setUpNum(upNum + 1);
                            }
                        } else {
                            // A false reply with any other count subtracts one from the stored
                            // value.
                            if (upNum == 1) {
                                bean.setUpNum(0);
                            } else {
                                bean.setUpNum(upNum - 1);
                            }
                        }
                        // Redrawing shows the row with the new favor state and count.
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.showToast(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Sets the opacity of the whole activity window, so getActivity must be non-null when this
     * runs.
     */
    private void changeWindowAlpha(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Values run from 0.0, fully transparent, to 1.0, fully opaque.
        params.alpha = alpha;//0.0-1.0
        window.setAttributes(params);
    }

    @Override
    public void onPause() {
        // Pausing the shared player keeps a voice from playing on after the fragment leaves the
        // screen.
        AudioPlayer.getInstance().pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stopping the shared player and unregistering here ends playback and event delivery for
        // this fragment. The isRegistered check mirrors the one in outerInit.
        AudioPlayer.getInstance().stop();
        final boolean registered = EventBus.getDefault().isRegistered(this);
        if (registered) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
