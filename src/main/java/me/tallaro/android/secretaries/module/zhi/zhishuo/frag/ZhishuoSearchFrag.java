/*
 * Runs a topic search screen. A keyword typed into the box, or a topic name passed in the
 * launching intent, starts doTopicSearch, which fetches pages of ten results into a recycler
 * adapter; scrolling to the end fetches the next page. convertTopic binds each row and wires its
 * actions: voice playback through the AudioPlayer, like, follow, delete, the more-menu and
 * navigation. mPage, mKeyword and mSearchId tie later pages to the search that started them, and
 * currPosition marks the row whose voice is playing. Network results arrive through RxSubscribe
 * callbacks, and most calls register their Disposable through addSubscription.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.NoOpChildTypeClickListener;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhiShuoCompt;
import me.tallaro.utils.MessageUtils;

public class ZhishuoSearchFrag extends BaseFragment<ZhishuoSearchActivity> {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_more)
    RecyclerView recyclerViewMore;
    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerViewContainer loadMoreRecyclerViewContainer;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    private QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> adapterTopicMore;
    /**
     * Number of the last page requested. It is reset to 1 by every new search, raised by the
     * load-more handler before the request, and lowered again when a later page fails, so a retry
     * asks for the same page.
     */
    private int mPage = 1;
    /**
     * Text of the last search; later pages use it, not the box.
     */
    private String mKeyword = "";
    /**
     * Bumped by each first-page search so results of an earlier search are ignored.
     */
    private int mSearchId;
    /**
     * Entries for the row more-menu, filled asynchronously by getTopicMoreTag. A menu opened
     * before that call answers shows an empty list. Item positions 0, 1 and 2 map to interest,
     * disincline and complaint in onMenu.
     */
    private List<ComplainReportEntity> mListMenu = new ArrayList<>();
    private AudioPlayer mAudioPlayer;
    /**
     * Adapter position of the row whose voice was last started, or -1 for none. Each bind compares
     * a row's position with it to start or stop that row's animation.
     */
    private int currPosition = -1;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_zhishuo_search;
    }

    @Override
    public void onDestroy() {
        // Pauses the player from AudioPlayer.getInstance() and drops the completion listener. That
        // listener refers to this fragment's adapter, so clearing it keeps a later completion from
        // touching it.
        if (mAudioPlayer != null) {
            mAudioPlayer.pause();
            mAudioPlayer.setOnCompletionListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mAudioPlayer = AudioPlayer.getInstance();
        // Each row is bound through convertTopic, which receives this adapter so its callbacks can
        // read and refresh the same list.
        adapterTopicMore = new QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean>(R.layout.compt_zhishuo) {
            @Override
            protected void onBindView(final View view, final int position, final ZhishuoListEntity.TopicsBean topic) {
                    convertTopic(view, topic, position, adapterTopicMore);
            }
        };
        recyclerViewMore.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewMore.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 20dp gap below every row.
                outRect.bottom = AutoLayoutUtils.dp(20);
            }
        });
        recyclerViewMore.setAdapter(adapterTopicMore);
        loadMoreRecyclerViewContainer.useDefaultFooter();
        loadMoreRecyclerViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The page is raised before the request; the error path in doTopicSearch lowers it
                // again if this page fails.
                mPage++;
                doTopicSearch(mPage);
            }
        });
        initListener();
        getTopicMoreTag();
        // A topic name in the intent, such as the one onTopic sends, fills the box with the cursor
        // at the end and runs a first-page search, just as a submitted keyword would.
        if (getActivity().getIntent() != null) {
            String topicName = getActivityCallback().getIntent().getStringExtra("extra_topic_name");
            if (!TextUtils.isEmpty(topicName)) {
                etSearch.setText(topicName);
                etSearch.setSelection(etSearch.getText().length());
                mPage = 1;
                mKeyword = etSearch.getText().toString().trim();
                doTopicSearch(mPage);
            }
        }
    }

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the DONE action searches. Trimmed text that is not empty hides the
                // keyboard, resets to page 1 and stores the keyword for later pages; empty text
                // only shows a message. The listener returns true for every action, so all editor
                // actions are consumed here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        KeyboardUtils.hideKeyboard(etSearch, getContext());
                        mPage = 1;
                        mKeyword = etSearch.getText().toString().trim();
                        doTopicSearch(mPage);
                    } else {
                        MessageUtils.show(getContext(), getString(R.string.search_content_null));
                    }
                }
                return true;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the host activity.
                getActivity().finish();
            }
        });
    }

    /**
     * Runs on every bind, so every listener is replaced each time a row is reused. Views that are
     * not a ZhiShuoCompt are left unbound.
     */
    private void convertTopic(final View view, final ZhishuoListEntity.TopicsBean topic, final int position, final QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> adapter) {
        if (view instanceof ZhiShuoCompt) {
            final ZhiShuoCompt compt = (ZhiShuoCompt) view;
            compt.setData(topic);
            // The animation state comes from currPosition at bind time, so changing currPosition
            // and calling notifyDataSetChanged stops the old row and starts the new one.
            if (position != currPosition) {
                compt.stopAnim();
            } else {
                compt.startAnim();
            }
            // The player holds one completion listener, so the most recently bound row's listener
            // wins. Every version does the same thing: it clears currPosition and rebinds all rows
            // so no animation stays running.
            mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    currPosition = -1;
                    adapter.notifyDataSetChanged();
                }
            });
            compt.setOnChildTypeClickListener(new NoOpChildTypeClickListener() {
                @Override
                public void onPlayVoice(View view) {
                    if (mAudioPlayer != null) {
                        // Tapping the row already marked toggles the underlying MediaPlayer
                        // between pause and resume without loading the file again. Tapping any
                        // other row marks it, starts its voice URL and refreshes the list so the
                        // previous row stops animating.
                        if (position == currPosition) {
                            if (mAudioPlayer.getMediaPlayer() != null) {
                                if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                                    mAudioPlayer.getMediaPlayer().pause();
                                    compt.stopAnim();
                                } else {
                                    mAudioPlayer.getMediaPlayer().start();
                                    compt.startAnim();
                                }
                            }
                        } else {
                            currPosition = position;
                            ZhishuoListEntity.VoiceBean voice = null;
                            String voices = topic.getVoices();
                            Gson gson = new Gson();
                            // The voices string holds JSON for a single VoiceBean. Gson returns
                            // null for a null or empty string; in that case nothing plays,
                            // although currPosition has still moved to this row.
                            voice = gson.fromJson(voices, ZhishuoListEntity.VoiceBean.class);
                            if (null != voice) {
                                mAudioPlayer.start(voice.getUrl());
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                }

                @Override
                public void onAttention() {
                    super.onAttention();
                    // realNameType 3 follows the author's goalId as COMPANY, and every other value
                    // follows it as PERSON.
                    if (topic.getRealNameType() == 3) {
                        attention(adapter, topic.getGoalId(), "COMPANY");
                    } else {
                        attention(adapter, topic.getGoalId(), "PERSON");
                    }

                }

                @Override
                public void onTopic(String topicName) {
                    Intent intent = new Intent(getActivity(), ZhishuoSearchActivity.class);
                    // The new search screen is seeded with the row's theme name, not the name
                    // passed to this callback.
                    intent.putExtra("extra_topic_name", topic.getThemeName());
                    startActivity(intent);
                }

                @Override
                public void onOriginal() {
                    // An origin of type BIGNEWS opens the article screen keyed by originTopicId;
                    // any other type opens the topic detail screen with the same id.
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
                    intent.putExtra("goalId", info.goalId);
                    intent.putExtra("goalType", info.goalType);
                    startActivity(intent);
                }

                @Override
                public void onDelete() {
                    showDeleteDialog(topic.getId());
                }

                @Override
                public void onLike() {
                    like(String.valueOf(topic.getId()), position, adapter);
                }

                @Override
                public void onMenu(View view) {
                    // The popup lists whatever mListMenu holds when it opens. The window is dimmed
                    // to 0.8 while the popup shows, and the dismiss listener restores it to 1.0.
                    final ListItemMorePop pop = new ListItemMorePop(getActivity(), mListMenu);
                    pop.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, ComplainReportEntity entity) {
                            if (position == 0) {
                                interest(topic.getId(), "INTEREST");
                            } else if (position == 1) {
                                interest(topic.getId(), "DISINCLINE");
                            } else if (position == 2) {
                                doComplaint(topic.getId(), "topic", entity.getTitle());
                            }
                            // The popup closes after any choice, including positions past 2, which
                            // do nothing else.
                            pop.dismiss();
                        }
                    });
                    pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            changeWindowAlpha(1.0f);
                        }
                    });
                    pop.showPopupWindow(view);
                    changeWindowAlpha(0.8f);
                }
            });
            // Tapping the row body opens the detail screen for this topic's own id.
            compt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                    intent.putExtra("extra_zhishuo_id", topic.getId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sends a like toggle for the topic. The server's Boolean is the new like state, and the
     * stored count is moved by one to match.
     */
    private void like(String id, final int position, final QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> adapter) {
        // The row's bean is taken when the like is sent, so a new search before the answer cannot
        // point the update at another row.
        final ZhishuoListEntity.TopicsBean bean = adapter.getData().get(position);
        showLoading();
        RepoProvider.getInstance()
                .getBizRepo()
                .favor(id, "TOPIC")
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean data) {
                        handleResult(data);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleResult(Boolean data) {
                        // The count follows the new state: 4 becomes 5 when liked and 3 when
                        // unliked. The cases for 0 and 1 give the same results as plain addition
                        // and subtraction.
                        long num = bean.getUpNum();
                        bean.setFavor(data);
                        if (data) {
                            if (num == 0) {
                                bean.setUpNum(1);
                            } else {
                                bean.setUpNum(num + 1);
                            }
                        } else {
                            if (num == 1) {
                                bean.setUpNum(0);
                            } else {
                                bean.setUpNum(num - 1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Sends a follow toggle for one author. The Boolean returned is the new follow state, and it
     * is applied to every loaded row by that author.
     */
    private void attention(final QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> adapter, final long goalId, String goalType) {
        showLoading();
        RepoProvider.getInstance()
                .getCircleSquareRepo()
                .attention(goalId, goalType)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean data) {
                        handleResult(data);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    // Updates the follow state of every listed topic from the same author
                    protected void handleResult(Boolean isAttention) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            ZhishuoListEntity.TopicsBean bean = adapter.getData().get(i);
                            if (bean.getGoalId() == goalId) {
                                // Codes move only within the pairs 0/2 and 1/3. A row at 0 or 2
                                // becomes 2 when followed and 0 when not; a row at 1 or 3 becomes
                                // 1 when followed and 3 when not. For example, a row at 3 that is
                                // followed becomes 1. Any other code is left unchanged, but the
                                // list is still refreshed.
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
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Asks for confirmation first. Only the primary button deletes, and the dialog is closed
     * before the request is sent.
     */
    private void showDeleteDialog(final long id) {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否删除该职说？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                delete(id);
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Deletes a topic on the server and removes it from the list only when the server answers
     * true. A false answer changes nothing and shows no message.
     */
    private void delete(final long topicId) {
        showLoading();
        RepoProvider.getInstance()
                .getCircleSquareRepo()
                .delete(topicId)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean data) {
                        handleResult(data);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleResult(Boolean data) {
                        if (data) {
                            // Rows are matched by topic id, not by position, so the removal still
                            // hits the right row if the list changed while the request was
                            // pending.
                            for (int i = 0; i < adapterTopicMore.getData().size(); i++) {
                                ZhishuoListEntity.TopicsBean bean = adapterTopicMore.getData().get(i);
                                if (bean.getId() == topicId) {
                                    adapterTopicMore.remove(i);
                                    adapterTopicMore.notifyDataSetChanged();
                                }
                            }
                            ToastUtils.show(getContext(), getString(R.string.delete_success));
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Sets the alpha of the whole activity window. The more-menu uses this to dim the screen
     * behind its popup.
     */
    private void changeWindowAlpha(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
    }

    /**
     * Loads one page of ten results for the text of the last search.
     */
    private void doTopicSearch(final int page) {
        // Only a first page shows the blocking loader; later pages rely on the load-more footer
        // instead.
        if (page == 1) {
            showLoading();
        }
        // For example, a first search takes id 1. If a second search starts before it answers,
        // that one takes id 2, and results tagged 1 are dropped. Later pages reuse the current id,
        // so a new search also drops any pending later pages.
        final int searchId = page == 1 ? ++mSearchId : mSearchId;
        RepoProvider.getInstance()
                .getCircleSquareRepo()
                .searchTopics(mKeyword, page, 10)
                .subscribe(new RxSubscribe<List<ZhishuoListEntity.TopicsBean>>() {
                    @Override
                    protected void _onNext(List<ZhishuoListEntity.TopicsBean> data) {
                        if (searchId == mSearchId) {
                            handleResult(data);
                        }
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
                        // A failed later page from the current search lowers mPage again and
                        // reports the load as unsuccessful with more data still available, so the
                        // footer can retry. A failed first page only shows the error.
                        if (page > 1 && searchId == mSearchId) {
                            mPage--;
                            loadMoreRecyclerViewContainer.loadMoreFinish(false, true);
                        }
                    }

                    @Override
                    protected void _onComplete() {
                        if (page == 1) {
                            dismissLoading();
                        }
                    }

                    protected void handleResult(List<ZhishuoListEntity.TopicsBean> data) {
                        // A first page replaces the list and clears currPosition, because old
                        // positions would otherwise mark rows of the new results.
                        if (page == 1) {
                            adapterTopicMore.clear();
                            currPosition = -1;
                        }
                        adapterTopicMore.addAll(data);
                        // A full page of ten keeps load-more enabled: 10 results allow another
                        // request, while 7 end paging. When the last page holds exactly ten, one
                        // further request is made and comes back short.
                        if (data.size() >= 10) {
                            loadMoreRecyclerViewContainer.loadMoreFinish(true, true);
                        } else {
                            loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Marks a topic as INTEREST or DISINCLINE. A false answer goes through _onError, so it shows
     * the same failure toast as a network error.
     */
    private void interest(long topId, String type) {
        showLoading();
        RepoProvider.getInstance()
                .getCircleSquareRepo()
                .interestTopic(topId, type)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean data) {
                        handleResult(data);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleResult(Boolean data) {
                        if (data) {
                            ToastUtils.show(getContext(), "操作成功");
                        } else {
                            _onError("", "操作失败~");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Files a complaint under the given type, with the chosen menu entry's title as its content. A
     * false answer is shown through _onError, the same as a network error.
     */
    private void doComplaint(long id, String type, String content) {
        showLoading();
        RepoProvider.getInstance()
                .getBizRepo()
                .doComplain(type, id, content)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean data) {
                        handleResult(data);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleResult(Boolean data) {
                        if (data) {
                            ToastUtils.show(getContext(), "投诉成功~");
                        } else {
                            _onError("", "投诉失败~");
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Loads the more-menu entries under the "topic" classification and replaces mListMenu with
     * them. Unlike the other calls, its Disposable is not handed to addSubscription.
     */
    private void getTopicMoreTag() {
        RepoProvider.getInstance()
                .getBizRepo()
                .getClassifys("topic")
                .subscribe(new RxSubscribe<List<ComplainReportEntity>>() {
                    @Override
                    protected void _onNext(List<ComplainReportEntity> data) {
                        handleResult(data);
                    }

                    @Override
                    protected void _onError(String errorCode, String errorMsg) {
                        ToastUtils.show(getContext(), errorMsg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                    }

                    protected void handleResult(List<ComplainReportEntity> data) {
                        mListMenu.clear();
                        mListMenu.addAll(data);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }
}
