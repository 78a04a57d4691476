/*
 * Shows one user's followed accounts, followers or posted topics in a pull-to-refresh list, chosen
 * by the "style" int extra of the host activity's intent (1, 2 or 3). outerInit reads the target
 * goalId and goalType, sets the title, requests the first page and builds the matching adapter.
 * onRefreshBegin and onLoadMore then reset or advance mPage and call the same fetch method, whose
 * callback clears the list on page 1, appends results and decides whether paging continues. Topic
 * rows share the AudioPlayer singleton for voice clips, with currPosition marking which row
 * animates. Follow, delete, interest and complaint actions each call a repository, show a toast
 * and some patch adapter data in place.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.square.FansEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.view.ContactListItemCompt;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailAtFanToActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.NoOpChildTypeClickListener;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhiShuoCompt;

public class UserDetailAtFanToFrag  extends CMPtrlRecyclerViewFragment {

    /**
     * One-based page index sent with every list request; page 1 means the adapter is cleared
     * before new items are added. The error callbacks decrement it again, so a failed load-more is
     * retried with the same page.
     */
    protected int mPage = 1;
    private static final int DEFAULT_PAGE_START = 1;
    /**
     * A response with exactly this many items is taken to mean another page may exist. For
     * example, 10 items keeps load-more enabled and 7 items disables it.
     */
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Set in onAttach; outerInit reads its intent and sets its title through it.
     */
    private UserDetailAtFanToActivity mActivity;
    /**
     * Only one of the two adapters is created, chosen by style: this one for every style except 3.
     */
    private QuickRecyclerAdapter<FansEntity> mAdapterFansAtten;
    /**
     * Built only when style is 3; onDestroy checks it for null before touching the shared player.
     */
    private QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> mAdapterTopic;
    /**
     * 1 lists attentions, 2 lists fans and 3 lists topics; any other value fetches nothing but
     * still gets the fans/attention adapter.
     */
    private int style;
    /**
     * goalId and goalType identify the user whose lists are shown; they come from the intent,
     * default to 0 and null, and are passed unchanged to every list request.
     */
    private long goalId;
    private String goalType;
    /**
     * Shared singleton player; topic rows install its completion listener and pause or resume its
     * MediaPlayer directly.
     */
    private AudioPlayer mAudioPlayer;
    /**
     * Menu entries for a topic's popup, filled asynchronously by getTopicMoreTag. Popup rows 0, 1
     * and 2 map to interest, disinterest and complaint.
     */
    private List<ComplainReportEntity> mListMenu = new ArrayList<>();
    // Position of the item whose voice is currently playing, -1 if none
    private int currPosition = -1;

    @Override
    public void onAttach(Context context) {
        // Throws ClassCastException if the fragment is attached to any other activity type.
        mActivity = (UserDetailAtFanToActivity) context;
        super.onAttach(context);
    }

    @Override
    public void onDestroy() {
        // Clears the completion listener so the singleton player stops calling back into this
        // fragment's adapter. It pauses only when a row has been selected for playback
        // (currPosition is not -1).
        if (mAudioPlayer != null && mAdapterTopic != null) {
            mAudioPlayer.setOnCompletionListener(null);
            if (currPosition != -1) {
                mAudioPlayer.pause();
            }
        }
        super.onDestroy();
    }

    @Override
    protected void outerInit() {
        mAudioPlayer= AudioPlayer.getInstance();
        // Without an intent, style stays 0, no adapter is built and no list is loaded; the menu
        // tags below are still fetched.
        if (mActivity.getIntent() != null) {
            style = mActivity.getIntent().getIntExtra("style", 0);
            goalId = mActivity.getIntent().getLongExtra("goalId", 0);
            goalType = mActivity.getIntent().getStringExtra("goalType");
            // Each fetch is issued before initAdapter builds the adapter that its success callback
            // writes into.
            switch (style) {
                case 1:
                    mActivity.setCmTitle(getString(R.string.attention));
                    getAttentions();
                    break;
                case 2:
                    mActivity.setCmTitle(getString(R.string.user_fans));
                    getFans();
                    break;
                case 3:
                    mActivity.setCmTitle(getString(R.string.zhishuo_title));
                    getTopics();
                    break;
                default:
            }
            initAdapter(style);
        }
        getTopicMoreTag();
    }

    @Override
    protected void onRefreshBegin() {
        // Resetting currPosition drops the playing-row highlight, because the reloaded list may
        // put different topics at each index; the player itself is not stopped here.
        mPage = 1;
        currPosition = -1;
        switch (style) {
            case 1:
                getAttentions();
                break;
            case 2:
                getFans();
                break;
            case 3:
                getTopics();
                break;
            default:
        }
    }

    @Override
    protected void onLoadMore() {
        // Advanced before the request; the error callbacks step it back so the same page is asked
        // for next time.
        mPage++;
        switch (style) {
            case 1:
                getAttentions();
                break;
            case 2:
                getFans();
                break;
            case 3:
                getTopics();
                break;
            default:
        }
    }

    private void initAdapter(int style) {
        // Style 3 gets the topic layout with voice playback and item menus; every other style gets
        // the contact row layout, used for both followers and followed users.
        if (style==3){
            mAdapterTopic=new QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean>(R.layout.compt_zhishuo) {
                @Override
                protected void onBindView(View view, final int position, final ZhishuoListEntity.TopicsBean topic) {

                    final ZhiShuoCompt zhiShuoCompt= (ZhiShuoCompt) view;
                    zhiShuoCompt.setData(topic);
                    // The animation follows currPosition through rebinding: after
                    // notifyDataSetChanged only the row whose index matches animates.
                    if (position != currPosition) {
                        zhiShuoCompt.stopAnim();
                    } else {
                        zhiShuoCompt.startAnim();
                    }

                    // Each bind replaces the single listener on the shared player; when playback
                    // ends it clears currPosition and rebinds all rows so every animation stops.
                    mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            currPosition = -1;
                            mAdapterTopic.notifyDataSetChanged();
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
                        public void onPlayVoice(View view) {
                            // Tapping the selected row toggles pause and resume on the MediaPlayer
                            // without changing currPosition. Tapping another row moves
                            // currPosition, starts that clip and rebinds all rows. For example,
                            // with row 2 playing, a tap on row 5 sets currPosition to 5, row 2
                            // stops animating and row 5 starts.
                            if (mAudioPlayer != null) {
                                if (position == currPosition) {
                                    if (mAudioPlayer.getMediaPlayer() != null) {
                                        if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                                            mAudioPlayer.getMediaPlayer().pause();
                                            zhiShuoCompt.stopAnim();
                                        } else {
                                            mAudioPlayer.getMediaPlayer().start();
                                            zhiShuoCompt.startAnim();

                                        }
                                    }
                                } else {
                                    currPosition = position;
                                    String voices = topic.getVoices();
                                    // The voices field holds JSON for one VoiceBean. If parsing
                                    // yields null, no clip starts, yet currPosition still points
                                    // at this row.
                                    ZhishuoListEntity.VoiceBean bean = new Gson().fromJson(voices, ZhishuoListEntity.VoiceBean.class);
                                    if (bean != null) {
                                        mAudioPlayer.start(bean.getUrl());
                                    }
                                    mAdapterTopic.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onTopic(String info) {
                            Intent intent = new Intent(getActivity(), ZhishuoSearchActivity.class);
                            intent.putExtra("extra_topic_name",topic.getThemeName());
                            startActivity(intent);
                        }

                        @Override
                        public void onOriginal() {
                            // A repost opens the article screen when its origin type is BIGNEWS;
                            // otherwise it opens the topic detail of the origin id.
                            if ("BIGNEWS".equals(topic.getOriginType())) {
                                Intent intent2Article = new Intent(getContext(), MasterArticleActivity.class);
                                intent2Article.putExtra("extra_key_master_id", topic.getOriginTopicId());
                                startActivity(intent2Article);
                            } else {
                                Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                                intent.putExtra("extra_zhishuo_id", topic.getOriginTopicId());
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
                            showDeleteDialog(topic.getId());
                        }

                        @Override
                        public void onMenu(View view) {

                            // The popup shows mListMenu as it is at tap time, so an early tap
                            // before getTopicMoreTag returns shows whatever the list holds.
                            final ListItemMorePop pop = new ListItemMorePop(getActivity(), mListMenu);
                            pop.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, ComplainReportEntity entity) {
                                    // This position is the popup row index and shadows the adapter
                                    // position of the enclosing bind.
                                    if (position == 0) {
                                        interest(topic.getId(), "INTEREST");
                                    } else if (position == 1) {
                                        interest(topic.getId(), "DISINCLINE");
                                    } else if (position == 2) {
                                        doComplaint(topic.getId(), "topic", entity.getTitle());
                                    }
                                    pop.dismiss();
                                }
                            });
                            // The window is dimmed to 0.8 once the popup shows and restored to
                            // full opacity here, which also covers dismissal through an item
                            // click.
                            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    changeWindowAlpha(1f);
                                }
                            });
                            pop.showPopupWindow(view);
                            changeWindowAlpha(0.8f);
                        }
                    });
                }
            };

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            // Adds a 20 px bottom gap under each topic row, the last row included.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                    super.onDraw(c, parent, state);
                }

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int childAdapterPosition = parent.getChildAdapterPosition(view);

                    if (childAdapterPosition == mAdapterTopic.getData().size()-1){
                        outRect.bottom = 20;
                    }else {
                        outRect.bottom = 20;
                    }

                }
            });

            recyclerView.setAdapter(mAdapterTopic);

            // Shown by the adapter while its data is empty, filling the whole list area.
            EmptyViewCompt emptyView=new EmptyViewCompt(getContext());
            emptyView.setEmptyText("暂无发布职说");
            emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            mAdapterTopic.setEmptyView(emptyView);
        }else {
            mAdapterFansAtten=new QuickRecyclerAdapter<FansEntity>(R.layout.compt_contact_list_item) {
                @Override
                protected void onBindView(View view, final int position, final FansEntity fans) {
                    ContactListItemCompt compt= (ContactListItemCompt) view;
                    // The row button sends a follow request for that person; attention() then
                    // updates the row's attentionType.
                    compt.setData(fans, new ContactListItemCompt.OnBtnClickListener() {
                        @Override
                        public void onBtnClick() {
                            attention(fans.getGoalId(), fans.getGoalType());
                        }
                    });

                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
                            intent.putExtra("goalId", fans.getGoalId());
                            intent.putExtra("goalType", fans.getGoalType());
                            startActivity(intent);
                        }
                    });
                }
            };
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setAdapter(mAdapterFansAtten);

            EmptyViewCompt emptyView=new EmptyViewCompt(getContext());
            // Style 1 gets the attention empty text; every other style that reaches this branch,
            // including 0, gets the fans text.
            emptyView.setEmptyText(style==1?"暂无关注":"暂无粉丝");
            emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            mAdapterFansAtten.setEmptyView(emptyView);
        }
    }

    private void doComplaint(long userId, String topicId, String content) {
        showLoading();
        // The caller passes the topic's id and the literal "topic", and this call forwards them in
        // the order type, id, content. The content is the chosen menu entry's title.
        RepoProvider.getInstance().getBizRepo().doComplain(topicId, userId, content).subscribe(new RxSubscribe<Boolean>() {

            @Override
            protected void _onNext(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            protected void handleResult(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.showToast(getContext(), "投诉成功~");
                } else {
                    // A false result goes through _onError with an empty code, so both failure
                    // paths show a toast the same way.
                    _onError("", "投诉失败~");
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                // The loading indicator shown at the start is dismissed only here.
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * Sends INTEREST or DISINCLINE for a topic from the popup's first two rows. Only a toast
     * reports the outcome; the list is left unchanged.
     */
    private void interest(long id, String type) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().interestTopic(id, type).subscribe(new RxSubscribe<Boolean>() {

            @Override
            protected void _onNext(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            protected void handleResult(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.showToast(getContext(), "操作成功");
                } else {
                    _onError("", "操作失败~");
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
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

    /**
     * Dims or restores the whole host activity window by setting its alpha; 1f is fully opaque.
     */
    private void changeWindowAlpha(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * Loads page mPage of the people the target follows into the contact adapter. Page 1 replaces
     * the list and ends the refresh; later pages append. Load-more stays enabled only when a full
     * page of DEFAULT_PAGE_SIZE items arrived.
     */
    private void getAttentions(){

        RepoProvider.getInstance().getCircleSquareRepo().peopleAttentions(goalId, goalType,mPage,DEFAULT_PAGE_SIZE).subscribe(new RxSubscribe<List<FansEntity>>() {

            @Override
            protected void _onNext(List<FansEntity> fansEntities) {
                  handleList(fansEntities);
            }

            protected void handleList(List<FansEntity> fansEntities) {
                if (mPage==1){
                    mAdapterFansAtten.clear();
                }
                mAdapterFansAtten.addAll(fansEntities);
                if (mPage==1){
                    refreshComplete();
                }
                boolean isLoadMore=fansEntities.size()==DEFAULT_PAGE_SIZE;
                loadMoreFinish(isLoadMore,isLoadMore);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
                // On a failed first page the refresh spinner stops. On a failed later page mPage
                // steps back, for example from 3 to 2, so the next load-more asks for page 3
                // again. Load-more is left enabled in both cases.
                if (mPage==1){
                    refreshComplete();
                } else {
                    mPage--;
                }
                loadMoreFinish(true,true);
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
     * Same paging flow as getAttentions, for the target's followers.
     */
    private void getFans() {

        RepoProvider.getInstance().getCircleSquareRepo().peopleFans(goalId, goalType, mPage,DEFAULT_PAGE_SIZE).subscribe(new RxSubscribe<List<FansEntity>>() {

            @Override
            protected void _onNext(List<FansEntity> fansEntities) {
                handleList(fansEntities);
            }

            protected void handleList(List<FansEntity> fansEntities) {
                if (mPage==1){
                    mAdapterFansAtten.clear();
                }
                mAdapterFansAtten.addAll(fansEntities);
                if (mPage==1){
                    refreshComplete();
                }
                boolean isLoadMore=fansEntities.size()==DEFAULT_PAGE_SIZE;
                loadMoreFinish(isLoadMore,isLoadMore);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
                if (mPage==1){
                    refreshComplete();
                } else {
                    mPage--;
                }
                loadMoreFinish(true,true);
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
     * Same paging flow for the target's topics, written into mAdapterTopic. A refresh clears
     * currPosition in onRefreshBegin first, so reloaded rows start without animation.
     */
    private void getTopics() {

        RepoProvider.getInstance().getCircleSquareRepo().peopleTopics(goalId, goalType, mPage,DEFAULT_PAGE_SIZE).subscribe(new RxSubscribe<List<ZhishuoListEntity.TopicsBean>>() {

            @Override
            protected void _onNext( List<ZhishuoListEntity.TopicsBean> topics) {
                handleList(topics);
            }

            protected void handleList(List<ZhishuoListEntity.TopicsBean> topics) {
                if (mPage==1){
                    mAdapterTopic.clear();
                }
                mAdapterTopic.addAll(topics);
                if (mPage==1){
                    refreshComplete();
                }
                boolean isLoadMore=topics.size()==DEFAULT_PAGE_SIZE;
                loadMoreFinish(isLoadMore,isLoadMore);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
                if (mPage==1){
                    refreshComplete();
                } else {
                    mPage--;
                }
                loadMoreFinish(true,true);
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

    private void showDeleteDialog(final long id) {

        // The primary button closes the dialog and then deletes the topic.
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否删除该职说？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                UserDetailAtFanToFrag.this.delete(id);
            }
        });
        dialog.show(getFragmentManager(), "");

    }

    private void delete(final long id) {
        showLoading();
        // Deletion changes the list only after the server answers true.
        RepoProvider.getInstance().getCircleSquareRepo().delete(id).subscribe(new RxSubscribe<Boolean>() {

            @Override
            protected void _onNext(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            // A false result shows nothing and leaves the list unchanged.
            protected void handleResult(Boolean aBoolean) {
                if (aBoolean) {
                    ToastUtils.showToast(getContext(), getString(R.string.delete_success));
                    // Drops the row whose id matches locally, so the list updates without
                    // reloading from the server.
                    for (int i = 0; i < mAdapterTopic.getData().size(); i++) {
                        if (mAdapterTopic.getData().get(i).getId() == id) {
                            mAdapterTopic.remove(i);
                            mAdapterTopic.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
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

    /**
     * Follows or unfollows through the repository and then patches matching rows locally instead
     * of reloading the page.
     */
    private void attention(final long goalId, String goalType) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(goalId,goalType).subscribe(new RxSubscribe<Boolean>() {

            @Override
            protected void _onNext(Boolean aBoolean) {
                handleResult(aBoolean);
            }

            // Every row whose goalId matches is updated, because the same person can appear in
            // more than one row. True sets attentionType 2 and false sets 0, and the changed item
            // is passed as the notifyItemChanged payload.
            protected void handleResult(Boolean aBoolean) {
                // Style decides which adapter holds the rows, since only one of the two is ever
                // built.
                if (style != 3) {
                    for (int i = 0; i < mAdapterFansAtten.getData().size(); i++) {
                        if (mAdapterFansAtten.getData().get(i).getGoalId() == goalId) {
                            FansEntity entity = mAdapterFansAtten.getData().get(i);
                            entity.setAttentionType(aBoolean ? 2 : 0);
                            mAdapterFansAtten.notifyItemChanged(i,entity);
                        }
                    }
                } else {
                    for (int i = 0; i < mAdapterTopic.getData().size(); i++) {
                        if (mAdapterTopic.getData().get(i).getGoalId() == goalId) {
                            ZhishuoListEntity.TopicsBean bean = mAdapterTopic.getData().get(i);
                            bean.setAttentionType(aBoolean ? 2 : 0);
                            mAdapterTopic.notifyItemChanged(i,bean);
                        }
                    }
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe (Disposable d){
                addSubscription(d);
            }

        });
    }

    /**
     * Fetches the classification list for "topic" into mListMenu, replacing earlier entries.
     * outerInit calls it once, whatever the style.
     */
    private void getTopicMoreTag() {
        RepoProvider.getInstance().getBizRepo().getClassifys("topic").subscribe(new RxSubscribe<List<ComplainReportEntity>>() {

            @Override
            protected void _onNext(List<ComplainReportEntity> entities) {
                handleList(entities);
            }

            protected void handleList(List<ComplainReportEntity> entities) {
                mListMenu.clear();
                mListMenu.addAll(entities);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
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
}
