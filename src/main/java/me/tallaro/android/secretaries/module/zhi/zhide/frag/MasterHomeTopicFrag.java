/*
 * Shows one user's posted topics as a paged list with a header for the total count, and lets each
 * row play a voice clip, open detail, origin, topic-search or mentioned-user screens, delete the
 * post, or pick a popup-menu action. outerInit builds the adapter, then starts the first page load
 * and the menu-entry fetch. onRefreshBegin and onLoadMore move mPage and call requestData, whose
 * handler clears or appends rows and passes the first page to an optional HeadInfoCallback. Voice
 * playback uses the shared AudioPlayer singleton, and currPosition records the playing row so each
 * rebind can start or stop that row's animation. The delete, complaint and interest calls each
 * show a loading state, register their subscription, and toast the server message on error.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.profile.MasterHomeEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.master.view.HeadCommentsView;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.NoOpChildTypeClickListener;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhiShuoCompt;

public class MasterHomeTopicFrag extends CMPtrlRecyclerViewFragment {


    private QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> mAdapter;
    /**
     * Popup menu entries, filled by getTopicMoreTag. The popup acts on the clicked index, not on
     * the entry, so the server's order matters: index 0 is interest, 1 is disincline and 2 is
     * complaint.
     */
    private List<ComplainReportEntity> mListMenu = new ArrayList<>();
    /**
     * Overwritten in outerInit by the extra_user_id argument before any request reads it.
     */
    private long userId = 496;
    /**
     * Optional host listener set through setCallback; it stays null unless the host sets one, so
     * it is null-checked before use.
     */
    private HeadInfoCallback callback;
    /**
     * Header row whose text, the total topic count, is set only when page 1 arrives.
     */
    private HeadCommentsView head;
    private AudioPlayer mAudioPlayer;
    /**
     * Adapter position of the row whose clip was last started, or -1 when none is. Every bind
     * compares against it to choose startAnim or stopAnim.
     */
    private int currPosition = -1;

    @Override
    protected void outerInit() {
        // The same singleton is paused in onPause and stopped in onDestroy through getInstance.
        mAudioPlayer = AudioPlayer.getInstance();
        // The fragment must be created with an arguments Bundle; without the extra_user_id key,
        // Bundle.getLong returns 0.
        userId = getArguments().getLong("extra_user_id");

        setNeedRefresh(false);
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyText("暂无职说");

        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                .MATCH_PARENT));

        // Rows inflate compt_zhishuo, and onBindView only configures views that are a
        // ZhiShuoCompt.
        mAdapter = new QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean>(R.layout.compt_zhishuo) {
            @Override
            protected void onBindView(View view, final int position, final ZhishuoListEntity.TopicsBean topic) {
                if (view instanceof ZhiShuoCompt) {
                    final ZhiShuoCompt zhiShuoCompt = (ZhiShuoCompt) view;

                    zhiShuoCompt.setData(topic);
                    zhiShuoCompt.hideHeadLayout();

                    // Each play change calls notifyDataSetChanged, so this check runs for every
                    // visible row. With currPosition 3, row 3 starts its animation and every other
                    // row stops.
                    if (position != currPosition) {
                        zhiShuoCompt.stopAnim();
                    } else {
                        zhiShuoCompt.startAnim();
                    }

                    // Each bind sets this listener on the shared player. When a clip ends, it
                    // resets currPosition to -1 and rebinds all rows, which stops every animation.
                    mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            currPosition = -1;
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                    zhiShuoCompt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                            intent.putExtra("extra_zhishuo_id", topic.getId());
                            startActivity(intent);
                        }
                    });

                    zhiShuoCompt.setOnChildTypeClickListener(new NoOpChildTypeClickListener() {
                        @Override
                        public void onPlayVoice(View v) {
                            // Tapping the row already at currPosition toggles pause and resume on
                            // the underlying MediaPlayer. Tapping any other row makes it current
                            // and starts that row's clip from its URL.
                            if (mAudioPlayer != null) {
                                if (position == currPosition) {
                                    if (mAudioPlayer.getPlayer() != null) {
                                        if (mAudioPlayer.getPlayer().isPlaying()) {
                                            mAudioPlayer.getPlayer().pause();
                                            zhiShuoCompt.stopAnim();
                                        } else {
                                            mAudioPlayer.getPlayer().start();
                                            zhiShuoCompt.startAnim();
                                        }
                                    }
                                } else {
                                    currPosition = position;
                                    String json = topic.getVoices();
                                    Gson gson = new Gson();
                                    // The voices field holds JSON for one VoiceBean. Gson returns
                                    // null for null or empty input, and in that case no playback
                                    // is started.
                                    ZhishuoListEntity.VoiceBean voiceEntity = gson.fromJson(json, ZhishuoListEntity.VoiceBean.class);
                                    if (null != voiceEntity) {
                                        mAudioPlayer.start(voiceEntity.getUrl());
                                    }
                                    // Rebinding every row lets the check above stop the previous
                                    // row's animation and start the new row's.
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                        }

                        @Override
                        public void onTopic(String topicText) {
                            // The search term is the bound topic's theme name, not the topicText
                            // passed to the callback.
                            Intent topicIntent = new Intent(getActivity(), ZhishuoSearchActivity.class);
                            topicIntent.putExtra("extra_topic_name", topic.getThemeName());
                            startActivity(topicIntent);
                        }

                        @Override
                        public void onOriginal() {
                            // A BIGNEWS origin opens the article screen under extra_key_master_id.
                            // Every other origin type opens the topic detail screen; both pass
                            // getOriginTopicId.
                            if ("BIGNEWS".equals(topic.getOriginType())) {
                                Intent intent = new Intent(getContext(), MasterArticleActivity.class);
                                intent.putExtra("extra_key_master_id", topic.getOriginTopicId());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                                intent.putExtra("extra_zhishuo_id", topic.getOriginTopicId());
                                startActivity(intent);
                            }
                        }


                        @Override
                        public void onUser(MultyTypeTextUtil.MentionSpanInfo info) {
                            Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
                            // The mention span's goalId and goalType are passed through unchanged.
                            intent.putExtra("goalId", info.goalId);
                            intent.putExtra("goalType", info.goalType);
                            startActivity(intent);
                        }

                        @Override
                        public void onDelete() {
                            // Nothing is deleted here; deletion waits for confirmation in the
                            // dialog.
                            showDeleteDialog(topic.getId());
                        }

                        @Override
                        public void onMenu(View anchorView) {
                            // The popup gets the current mListMenu, which is still empty if
                            // getTopicMoreTag has not succeeded yet.
                            final ListItemMorePop pop = new ListItemMorePop(getActivity(), mListMenu);

                            pop.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
                                @Override
                                public void onItemClick(int menuPosition, ComplainReportEntity menu) {
                                    // Only indices 0 to 2 trigger a request, and the complaint
                                    // uses the menu entry's title as its reason. Any other index
                                    // just closes the popup.
                                    if (menuPosition == 0) {
                                        interest(topic.getId(), "INTEREST");
                                    } else if (menuPosition == 1) {
                                        interest(topic.getId(), "DISINCLINE");
                                    } else if (menuPosition == 2) {
                                        doComplaint(topic.getId(), "topic", menu.getTitle());
                                    }
                                    // Dismissing also fires the dismiss listener below, which
                                    // restores the window alpha.
                                    pop.dismiss();
                                }
                            });
                            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    changeWindowAlpha(1.0f);
                                }
                            });
                            pop.showPopupWindow(anchorView);
                            // The activity window is dimmed to 0.8 while the popup shows, and
                            // reset to 1.0 when it closes.
                            changeWindowAlpha(0.8f);
                        }
                    });

                }
            }
        };

        // Shown with the no-topics text when the adapter holds no items.
        mAdapter.setEmptyView(emptyViewCompt);

        head = new HeadCommentsView(getContext());
        // The header stays above all rows; handleHomeData fills its text on page 1.
        mAdapter.setHeaderView(head);
        recyclerView.setAdapter(mAdapter);
        // Adds AutoLayoutUtils.dp(20) of space below every child view, including the header.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AutoLayoutUtils.dp(20);
            }
        });


        // Only this first load shows the loading overlay; refresh and load-more pass false.
        requestData(true);
        // Menu entries load alongside the first page.
        getTopicMoreTag();
    }

    @Override
    protected void onRefreshBegin() {
        // Resetting to page 1 makes the response handler clear old rows and refill the header.
        mPage = 1;
        requestData(false);
        // Menu entries are fetched again on each refresh.
        getTopicMoreTag();
    }

    /**
     * Requests page mPage of 10 topics for userId. showTips only decides whether showLoading is
     * called; _onComplete dismisses the loading state in either case.
     */
    private void requestData(boolean showTips) {
        if (showTips) {
            showLoading();
        }
        RepoProvider.getInstance().getProfileRepo().masterHomePage(userId, mPage, 10).subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Object response) {
                handleHomeData((MasterHomeEntity) response);
            }

            protected void handleHomeData(MasterHomeEntity entity) {
                if (entity != null) {
                    List<ZhishuoListEntity.TopicsBean> resultList;
                    // A null or empty topic list becomes an empty list, so addAll and the size
                    // check still work. For example, an empty page 2 gives hasMore false.
                    if (CollectionUtils.isEmpty(entity.getTopics())) {
                        resultList = new ArrayList<>();
                    } else {
                        resultList = entity.getTopics();
                    }
                    // Page 1 replaces the list and header text; later pages only append.
                    if (mPage == 1) {
                        mAdapter.clear();
                        head.setData(getString(R.string.all_topic_number, "" + entity.getTopicNum()));
                    }
                    mAdapter.addAll(resultList);

                    // For page 1, the callback and refreshComplete run only after the new rows are
                    // in the adapter.
                    if (mPage == 1) {
                        if (callback != null) {
                            callback.update(entity);
                        }
                        refreshComplete();
                    }
                    // A full page means more may exist: 10 rows gives hasMore true and 7 gives
                    // false. A final page of exactly 10 leads to one more request that returns 0
                    // rows and ends paging.
                    boolean hasMore = resultList.size() == 10;
                    loadMoreFinish(hasMore, hasMore);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                // A failed page 1 just ends the refresh. A later page steps mPage back, so failing
                // page 3 leaves mPage at 2 and the next load-more asks for page 3 again.
                // loadMoreFinish(true, true) keeps load-more open.
                if (mPage == 1) {
                    refreshComplete();
                } else {
                    mPage--;
                }
                loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }


    @Override
    protected void onLoadMore() {
        // The page advances before the request; requestData's error handler undoes this on
        // failure.
        mPage++;
        requestData(false);
    }

    /**
     * Deletes a topic on the server and, on success, removes its row locally.
     */
    private void delete(final long topicId) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().delete(topicId).subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Object response) {
                handleResult((Boolean) response);
            }

            protected void handleResult(Boolean aBoolean) {
                // On true, rows whose id equals topicId are removed and a success toast shows. On
                // false, only the loading state is dismissed.
                if (aBoolean) {
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if (mAdapter.getData().get(i).getId() == topicId) {
                            mAdapter.remove(i);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    ToastUtils.show(getContext(), getString(R.string.delete_success));
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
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
    private void doComplaint(long complaintGoalId, String complaintGoal, String reason) {
        // Sends the complaint with goal type, id and reason. A false result goes through _onError,
        // so it gets the same toast as a server error.
        showLoading();
        RepoProvider.getInstance().getBizRepo().doComplain(complaintGoal, complaintGoalId, reason).subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Object response) {
                handleResult((Boolean) response);
            }

            protected void handleResult(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.show(getContext(), "投诉成功~");
                } else {
                    _onError("", "投诉失败~");
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();

            }
        });
    }

    private void getTopicMoreTag() {
        // Loads the topic classify list used as popup menu entries, without showing the loading
        // overlay.
        RepoProvider.getInstance().getBizRepo().getClassifys("topic").subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(Object response) {
                handleClassifys((List<ComplainReportEntity>) response);
            }

            protected void handleClassifys(List<ComplainReportEntity> entities) {
                // Clearing and refilling keeps the same list object, so popups built later see the
                // new entries.
                mListMenu.clear();
                mListMenu.addAll(entities);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
            }
        });
    }

    /**
     * Sends INTEREST or DISINCLINE for a topic, as chosen in the menu. Either result only shows a
     * toast and leaves the list unchanged.
     */
    private void interest(final long topicId, String type) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().interestTopic(topicId, type).subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Object response) {
                handleResult((Boolean) response);
            }

            protected void handleResult(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.show(getContext(), "操作成功");
                } else {
                    _onError("", "操作失败~");
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Sends a follow request for goalId with the given type, then updates the matching rows.
     */
    private void attention(final long goalId, String type) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(goalId, type).subscribe(new RxSubscribe() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            @Override
            protected void _onNext(Object response) {
                handleResult((Boolean) response);
            }

            protected void handleResult(Boolean aBoolean) {
                // Every row whose goalId matches gets attentionType 2 on true or 0 on false, and
                // is refreshed with the entity as payload.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getGoalId() == goalId) {
                        ZhishuoListEntity.TopicsBean entity = mAdapter.getData().get(i);
                        entity.setAttentionType(aBoolean ? 2 : 0);
                        mAdapter.notifyItemChanged(i, entity);
                    }
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }


    /**
     * Changes the alpha of the host activity's whole window, so the fragment must still be
     * attached when this runs.
     */
    private void changeWindowAlpha(float alpha) {
        Window mWindow = getActivity().getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = alpha;
        mWindow.setAttributes(lp);
    }

    /**
     * Lets the host receive each first-page MasterHomeEntity, for example to fill its own profile
     * header.
     */
    public void setCallback(HeadInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * Receives the full first-page response after each initial load or refresh.
     */
    public interface HeadInfoCallback {
        public void update(MasterHomeEntity entity);
    }

    private void showDeleteDialog(final long topicId) {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否删除该职说？", "否", "是");
        // Only the primary button deletes: it closes the dialog first, then starts the server
        // delete.
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                delete(topicId);
            }
        });
        dialog.show(getFragmentManager(), "");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player when the fragment leaves the foreground; currPosition is kept.
        AudioPlayer.getInstance().pause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the shared player so playback does not continue after this screen is gone.
        AudioPlayer.getInstance().stop();
    }
}
