/*
 * Shows a paged, pull-to-refresh list of the user's collected topics, binding each one into a
 * ZhiShuoCompt row that can play its voice clip, follow its author and open related screens. One
 * shared AudioPlayer and the field currPosition track which row's clip was last started, and
 * notifyDataSetChanged rebinds the rows so that only that row animates. requestData loads pages of
 * 10 keyed by mPage, which refresh, load-more and follow actions set before calling it. EventBus
 * un-collect events remove matching rows. Pausing the fragment pauses audio, and destroying it
 * stops audio and unregisters from EventBus.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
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
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.event.ZhishuoCollectEvent;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.NoOpChildTypeClickListener;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhiShuoCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 用户收藏话题
 */
public class CollectedTopicFragment extends CMPtrlRecyclerViewFragment {

    private QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> mAdapter;
    /**
     * Adapter position of the row whose clip was last started, or -1 when none; each bind compares
     * its position against this to decide whether the row animates.
     */
    private int currPosition = -1;
    private AudioPlayer mAudioPlayer;

    @Override
    protected void outerInit() {
        // The player is a process-wide singleton, so the completion listener set below replaces
        // any earlier one and is cleared in onDestroy.
        mAudioPlayer = AudioPlayer.getInstance();
        mAdapter = new QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean>(R.layout.compt_zhishuo) {
            @Override
            protected void onBindView(View view, int position, ZhishuoListEntity.TopicsBean topic) {
                if (view instanceof ZhiShuoCompt) {
                    ZhiShuoCompt zhiShuo = (ZhiShuoCompt) view;
                    zhiShuo.setData(topic);
                    // Rows are recycled, so the animation state must be reset on every bind, or a
                    // reused view would keep animating for a row that is not playing.
                    if (position != currPosition) {
                        zhiShuo.stopAnim();
                    } else {
                        zhiShuo.startAnim();
                    }
                    // The listener is reset on every bind, but it only clears currPosition and
                    // rebinds the whole list, so it does not matter which bind set it last;
                    // rebinding with -1 stops every animation.
                    mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            currPosition = -1;
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                    zhiShuo.setOnChildTypeClickListener(new NoOpChildTypeClickListener() {
                        @Override
                        public void onPlayVoice(View view) {
                            if (mAudioPlayer != null) {
                                // Tapping the row that is already current toggles pause and resume
                                // on the existing MediaPlayer and matches the animation, without
                                // reloading the clip.
                                if (position == currPosition) {
                                    if (mAudioPlayer.getMediaPlayer() != null) {
                                        if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                                            mAudioPlayer.getMediaPlayer().pause();
                                            zhiShuo.stopAnim();
                                        } else {
                                            mAudioPlayer.getMediaPlayer().start();
                                            zhiShuo.startAnim();
                                        }
                                    }
                                } else {
                                    // currPosition is set before the rebind, so
                                    // notifyDataSetChanged starts this row's animation and stops
                                    // the others. The voices field holds JSON for a VoiceBean; if
                                    // it yields null, nothing plays, but the row still becomes
                                    // current.
                                    currPosition = position;
                                    String voices = topic.getVoices();
                                    ZhishuoListEntity.VoiceBean voiceBean = new Gson().fromJson(voices, ZhishuoListEntity.VoiceBean.class);
                                    if (voiceBean != null) {
                                        mAudioPlayer.start(voiceBean.getUrl());
                                    }
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onAttention() {
                            super.onAttention();
                            // A realNameType of 3 follows the goal as "COMPANY"; every other value
                            // follows it as "PERSON".
                            if (topic.getRealNameType() == 3) {
                                attention(topic.getGoalId(), "COMPANY");
                            } else {
                                attention(topic.getGoalId(), "PERSON");
                            }
                        }

                        @Override
                        public void onUser(MultyTypeTextUtil.MentionSpanInfo mentionSpanInfo) {
                            Intent userIntent = new Intent(getContext(), UserDetailV2Activity.class);
                            userIntent.putExtra("goalId", mentionSpanInfo.goalId);
                            userIntent.putExtra("goalType", mentionSpanInfo.goalType);
                            startActivity(userIntent);
                        }

                        @Override
                        public void onLike() {

                        }

                        @Override
                        public void onMenu(View view) {

                        }

                        @Override
                        public void onTopic(String topicId) {
                            // The search screen is opened with the row's theme name, not the
                            // topicId passed in.
                            Intent intent = new Intent(getActivity(), ZhishuoSearchActivity.class);
                            intent.putExtra("extra_topic_name", topic.getThemeName());
                            startActivity(intent);
                        }

                        @Override
                        public void onOriginal() {
                            // An origin type of "BIGNEWS" opens the original as a master article;
                            // any other type opens it as a topic detail, and both use
                            // originTopicId.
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
                        public void onDelete() {

                        }
                    });
                    zhiShuo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 智说详情
                            Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                            // Uses the row's own id, whereas onOriginal uses the origin topic id.
                            intent.putExtra("extra_zhishuo_id", topic.getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The last row gets no bottom offset and every other row gets 2 pixels. For
                // example, with 5 items, position 4 gets 0 and positions 0 to 3 get 2.
                if (parent.getChildAdapterPosition(view) == mAdapter.getData().size() - 1) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = 2;
                }
            }
        });
        setDividerHeight(AutoLayoutUtils.dp(20));
        EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyIcon(R.mipmap.ic_empty_collect);
        emptyView.setEmptyText("这个人有点懒，还没有收藏");
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        requestData();
        // The check avoids a second registration if outerInit runs again, because EventBus throws
        // when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Calls the collection endpoint for this topic and removes the row once the result shows it is
     * no longer collected.
     */
    private void deleteSquareItem(final ZhishuoListEntity.TopicsBean topic) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo()
                .collection(topic.getId())
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
                    }

                    protected void handleResult(Boolean aBoolean) {
                        // A false result means the topic is now un-collected, so the row is
                        // dropped. A true result is reported through _onError with an empty code
                        // and a failure message.
                        if (!aBoolean) {
                            mAdapter.remove(topic);
                        } else {
                            _onError("", "取消收藏失败~");
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        // The loading indicator is dismissed only here, on completion, not in
                        // _onError.
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    @Override
    protected void onRefreshBegin() {
        // Page 1 makes requestData clear the adapter before adding rows, so a refresh replaces the
        // list instead of appending to it.
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        // The page advances before the request and is rolled back on error.
        mPage = mPage + 1;
        requestData();
    }

    /**
     * Fetches page mPage with a page size of 10. The same mPage decides whether rows replace or
     * extend the list, and on failure it is stepped back.
     */
    private void requestData() {
        RepoProvider.getInstance().getCircleSquareRepo().collectTopics(mPage, 10)
                .subscribe(new RxSubscribe<List<ZhishuoListEntity.TopicsBean>>() {
                    @Override
                    protected void _onNext(List<ZhishuoListEntity.TopicsBean> topicsBeen) {
                        handleList(topicsBeen);
                    }

                    protected void handleList(List<ZhishuoListEntity.TopicsBean> topicsBeen) {
                        if (mPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(topicsBeen);
                        if (mPage == 1) {
                            refreshComplete();
                        }

                        // A full page of 10 is taken to mean that more may follow. For example, 10
                        // rows keep load-more on, while 7 rows turn it off.
                        loadMoreFinish(topicsBeen.size() == 10, topicsBeen.size() == 10);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        if (mPage == 1) refreshComplete();
                        // If page 3 fails, mPage is left at 2, so the next load-more asks for page
                        // 3 again. Page 1 is never decremented, and load-more stays enabled after
                        // an error.
                        if (mPage > 1) mPage = mPage - 1;
                        loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Follows goalId as the given entity type. Whatever Boolean comes back, the list is reloaded
     * so that the rows reflect the new follow state.
     */
    private void attention(long goalId, String entityType) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo()
                .attention(goalId, entityType)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        // handleResult ignores the Boolean value, so a false result still triggers
                        // the reload.
                        handleResult(aBoolean);
                    }

                    protected void handleResult(Boolean aBoolean) {
                        // Reloads from page 1, which clears the list before the rows are added.
                        mPage = 1;
                        requestData();
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    @Subscribe
    public void onSubscribe(ZhishuoCollectEvent event) {
        if (event != null) {
            long goalId = event.getId();
            if (mAdapter != null && mAdapter.getData() != null) {
                for (ZhishuoListEntity.TopicsBean topic : mAdapter.getData()) {
                    if (topic.getId() == goalId) {
                        if (!event.isCollect()) {
                            mAdapter.remove(topic);
                        }
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Pauses the shared player when the fragment leaves the foreground, so a clip does not
        // keep playing behind other screens.
        AudioPlayer.getInstance().pause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Stops the shared player and clears its completion listener, which refers to this
        // fragment's adapter, so a later completion does not rebind a destroyed list.
        EventBus.getDefault().unregister(this);
        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().setOnCompletionListener(null);
        super.onDestroy();
    }
}
