/*
 * Runs a search screen with four mutually exclusive panels: saved keywords, a combined preview of
 * contacts, topics and news for one keyword, a paged "more" list for one category, and an
 * empty-result message. Submitting a keyword from the box records it at the front of keySets and
 * calls doSearch, which fills the three preview adapters and picks the panel to show. A section's
 * more footer resets mPage to 1 and calls its paged search; that search's first page switches to
 * the more panel, and scrolling there increments mPage to fetch further pages of ten. Keywords
 * persist in shared preferences as one delimited string, loaded during init and written back in
 * onDestroy. Topic rows in both topic lists share one audio player singleton and the currPosition
 * index, which track the row whose voice is playing.
 */
package me.tallaro.android.secretaries.module.search.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.NewsEntity;
import me.tallaro.android.base.entity.contact.ContactEntity;
import me.tallaro.android.base.entity.index.SearchDTO;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.base.utils.audio.AudioPlayer;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoScrollView;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.search.view.SearchListCompt;
import me.tallaro.android.secretaries.module.square.acts.UserDetailV2Activity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoDetailActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.NoOpChildTypeClickListener;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhiShuoCompt;
import me.tallaro.utils.MessageUtils;

public class SearchFragment extends BaseFragment {

    /**
     * Joins history keywords into one preference string and splits them apart again, so a keyword
     * that contains this character comes back as several separate entries on the next load.
     */
    public static final String DIVISION_SYMBOL = "@";//分隔符
    /**
     * Preference key for the joined history string, written by saveSearchKeyWord and clearKeyword
     * and read by loadHistoryString.
     */
    private static final String HISTORY_SEARCH_KEY = "history_search_key";
    /**
     * History cap enforced in two places: when a new keyword is added, the last entry is dropped
     * once the list exceeds ten, and saving writes at most the first ten entries.
     */
    private static final int MAX_SAVE_KEYWORD_RECORD = 10; //最大保存 搜索记录关键字个数
    /**
     * BOOK_NUM, TOPIC_NUM and MSG_NUM are the per-category counts requested by doSearch and also
     * the thresholds for each preview's more footer. For example, three topic results show the
     * topic footer and two hide it.
     */
    private static final int BOOK_NUM = 3;
    private static final int TOPIC_NUM = 3;
    private static final int MSG_NUM = 3;
    private static final int MAX_SEARCH_RESULT = 4;

    /**
     * Views bound by ButterKnife; they are used throughout init, so the layout from getLayoutRes
     * must contain every id.
     */
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * List of past keywords; its adapter gets a header and footer built in code by initHeaderView
     * and initFootView.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.search_contacts)
    SearchListCompt searchContacts;
    @BindView(R.id.search_topic)
    SearchListCompt searchTopic;
    @BindView(R.id.search_info)
    SearchListCompt searchInfo;
    /**
     * llSearchResult, llSearchHistory, llEmpty and llSearchMore are the four panels switched by
     * showHistory, showResult, showMore and the empty branches of doSearch.
     */
    @BindView(R.id.ll_search_result)
    AutoLinearLayout llSearchResult;
    @BindView(R.id.ll_search_history)
    AutoLinearLayout llSearchHistory;
    @BindView(R.id.ll_empty)
    AutoLinearLayout llEmpty;
    @BindView(R.id.tv_empty_text)
    TextView tvEmptyText;
    @BindView(R.id.recycler_more)
    RecyclerView recyclerViewMore;
    /**
     * Paging wrapper around recyclerViewMore; showMore installs its footer and load-more handler,
     * and each paged search reports through loadMoreFinish whether more pages may follow.
     */
    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerViewContainer loadMoreRecyclerViewContainer;
    @BindView(R.id.ll_search_more)
    AutoLinearLayout llSearchMore;
    @BindView(R.id.scrollView)
    AutoScrollView scrollView;

    /**
     * Adapter for past keywords; the list it shows is keySets, set in loadHistoryString and again
     * after a new keyword is added.
     */
    private QuickRecyclerAdapter<String> adapterHistory;
    /**
     * Preview adapters shown inside the three SearchListCompt sections and replaced on every
     * doSearch result.
     */
    private QuickRecyclerAdapter<ContactEntity.DataBean.AddressBookListBean> adapterContacts;
    private QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> adapterTopic;
    private QuickRecyclerAdapter<NewsEntity> adapterInfo;

    /**
     * Adapters for the more panel. showMore swaps one of them into recyclerViewMore, and the paged
     * searches replace its data on page 1 and append to it on later pages.
     */
    private QuickRecyclerAdapter<ContactEntity.DataBean.AddressBookListBean> adapterContactsMore;
    private QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> adapterTopicMore;
    private QuickRecyclerAdapter<NewsEntity> adapterInfoMore;

    /**
     * Page of the more list, shared by all three categories because only one more list is shown at
     * a time. Each section's more listener resets it to 1, and the load-more handler increments it
     * before each request.
     */
    private int mPage = 1;
    private AudioPlayer mAudioPlayer;
    /**
     * Position of the topic row whose voice is current, or -1 for none. It is not tied to an
     * adapter, so a row at that position in either topic list is drawn as playing. It is reset to
     * -1 when a topic list is replaced or playback completes.
     */
    private int currPosition = -1;
    /**
     * Entries for the topic row popup menu, filled by getTopicMoreTag. onMenu treats indexes 0, 1
     * and 2 as interest, disincline and complaint.
     */
    private List<ComplainReportEntity> mListMenu = new ArrayList<>();

    /**
     * Flags that decide which categories a doSearch result updates and which empty message it
     * shows. showMore leaves only its own category true, and emptying the search box sets all
     * three back to true.
     */
    private boolean showZhishuoResult = true;
    private boolean showInfoResult = true;
    private boolean showContactResult = true;

    /**
     * Lists handed to each section by setData during setup; doSearch fills the preview adapters
     * rather than these lists.
     */
    private List<Object> mListContacts = new ArrayList<>();
    private List<ZhishuoListEntity.TopicsBean> mListTopic = new ArrayList<>();
    private List<NewsEntity> mListInfo = new ArrayList<>();

    /**
     * In-memory history with the newest keyword first. It is created by loadHistoryString during
     * init, and both saveSearchKeyWord and the editor action depend on it being non-null.
     */
    private List<String> keySets;
    @Override
    public int getLayoutRes() {
        return R.layout.frag_search;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The order matters: initView creates adapterHistory, which loadHistoryString,
        // initHeaderView and initFootView all use. getTopicMoreTag loads the popup menu entries in
        // the background.
        mAudioPlayer = AudioPlayer.getInstance();
        initView();
        loadHistoryString();
        initHeaderView();
        initFootView();
        initListener();
        getTopicMoreTag();
    }

    /**
     * 从SP中加载出出相关记录，并放于集合中
     */
    private void loadHistoryString() {
        // The stored value is the keywords joined by the separator, for example "java@android",
        // with an empty string when nothing has been saved.
        String historyStr = SpUtils.get(getContext(),HISTORY_SEARCH_KEY,"");
        keySets = new ArrayList<>();
        // With no saved history keySets stays empty and the adapter is not given a list here.
        if(!TextUtils.isEmpty(historyStr)) {
           // "java@android" splits into "java" and "android" in saved order, so the newest keyword
           // stays at index 0.
           String[] keyBuff =  historyStr.split(DIVISION_SYMBOL);
            keySets.addAll(Arrays.asList(keyBuff));
            adapterHistory.setDataList(keySets);
        }
    }
    @Override
    public void onDestroy() {
        //保存当前的关键字到本地
        saveSearchKeyWord();
        // The player comes from getInstance and is shared, so it is stopped here to keep playback
        // from continuing after this screen is destroyed.
        AudioPlayer.getInstance().stop();
        super.onDestroy();
    }

    /**
     * 保存关键字
     */
    private void saveSearchKeyWord() {
        // Appends each of the first ten keywords followed by the separator, so ["a", "b"] builds
        // "a@b@".
        StringBuilder builder = new StringBuilder("");
        for(int i = 0; (i < keySets.size() && i < MAX_SAVE_KEYWORD_RECORD); i ++) {
            builder.append(keySets.get(i)).append(DIVISION_SYMBOL);
        }
        // Removes the trailing separator, turning "a@b@" into "a@b". This works because the
        // separator is one character long. An empty list stores "", which loadHistoryString treats
        // as no history.
        if(builder.length() > 0) {
            builder.deleteCharAt(builder.lastIndexOf(DIVISION_SYMBOL));
        }
        SpUtils.put(getContext(),HISTORY_SEARCH_KEY,builder.toString());
    }

    private void initView() {
        // Each history row puts its keyword in the box with the cursor at the end and runs the
        // combined search. Unlike the editor action, this neither reorders keySets nor hides the
        // keyboard.
        adapterHistory = new QuickRecyclerAdapter<String>(R.layout.item_search_history) {
            @Override
            protected void onBindView(View view, int position, String keyword) {
                view.setBackgroundColor(getResources().getColor(R.color.rgb_ff));
                TextView textView = view.findViewById(R.id.text);
                textView.setText(keyword);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        etSearch.setText(keyword);
                        etSearch.setSelection(keyword.length());
                        doSearch(keyword);
                    }
                });
            }
        };
        recyclerViewHistory.setAdapter(adapterHistory);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds a 2-pixel gap below every history row; the same offset is applied to the more list
        // below.
        recyclerViewHistory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 2;
            }
        });
        recyclerViewMore.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 2;
            }
        });

        // The preview and more adapters of each category bind through the same convert method, so
        // rows look identical in both lists.
        adapterContacts = new QuickRecyclerAdapter<ContactEntity.DataBean.AddressBookListBean>(R.layout.item_search_user) {
            @Override
            protected void onBindView(View view, int position, ContactEntity.DataBean.AddressBookListBean entity) {
                convertContacts(view, entity);
            }
        };
        adapterContactsMore = new QuickRecyclerAdapter<ContactEntity.DataBean.AddressBookListBean>(R.layout.item_search_user) {
            @Override
            protected void onBindView(View view, int position, ContactEntity.DataBean.AddressBookListBean entity) {
                convertContacts(view, entity);
            }
        };
        searchContacts.setView(getString(R.string.contacts), getString(R.string.more_contacts), adapterContacts);
        searchContacts.setData(mListContacts);
        // The footer only resets paging and requests page 1. The screen switches to the more panel
        // when that page arrives, inside the search's handleResult.
        searchContacts.setOnBottomMoreListener(new SearchListCompt.OnBottomMoreListener() {
            @Override
            public void onMore() {
                mPage = 1;
                doContactsSearch(mPage);
            }
        });

        adapterTopic = new QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean>(R.layout.compt_zhishuo) {
            @Override
            protected void onBindView(View view, int position, ZhishuoListEntity.TopicsBean entity) {
                // Each topic adapter passes itself in, so like and attention update the list that
                // the tap came from.
                convertTopic(view, entity, position,adapterTopic);
            }
        };
        adapterTopicMore = new QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean>(R.layout.compt_zhishuo) {
            @Override
            protected void onBindView(View view, int position, ZhishuoListEntity.TopicsBean entity) {
                convertTopic(view, entity, position,adapterTopicMore);
            }
        };
        // Preview of topic results, backed by adapterTopic; its more footer opens the paged topic
        // list through doTopicSearch.
        searchTopic.setView(getString(R.string.zhishuo_title), getString(R.string.more_zhishuo), adapterTopic);
        searchTopic.setData(mListTopic);
        searchTopic.setOnBottomMoreListener(new SearchListCompt.OnBottomMoreListener() {
            @Override
            public void onMore() {
                mPage = 1;
                doTopicSearch(mPage);
            }
        });

        adapterInfo = new QuickRecyclerAdapter<NewsEntity>(R.layout.item_search_info) {
            @Override
            protected void onBindView(View view, int position, NewsEntity entity) {
                convertNews(view, entity);
            }
        };
        adapterInfoMore = new QuickRecyclerAdapter<NewsEntity>(R.layout.item_search_info) {
            @Override
            protected void onBindView(View view, int position, NewsEntity entity) {
                convertNews(view, entity);
            }
        };
        // Preview of news results, backed by adapterInfo; its more footer opens the paged news
        // list through doNewsSearch.
        searchInfo.setView(getString(R.string.secretaries_info), getString(R.string.more_info), adapterInfo);
        searchInfo.setData(mListInfo);
        searchInfo.setOnBottomMoreListener(new SearchListCompt.OnBottomMoreListener() {
            @Override
            public void onMore() {
                mPage = 1;
                doNewsSearch(mPage);
            }
        });
    }




    /**
     * Hides the attention label, shows the contact's icon and remark, and opens a chat with the
     * contact's IM id when the row is tapped.
     */
    private void convertContacts(View view, ContactEntity.DataBean.AddressBookListBean entity) {
        CircleImageView iv_head = view.findViewById(R.id.iv_head);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_attention = view.findViewById(R.id.tv_attention);
        tv_attention.setVisibility(View.GONE);

        tv_name.setTextColor(getResources().getColor(R.color.black));
        ImageLoader.display(iv_head, entity.getLinkmanIcon());
        tv_name.setText(entity.getRemark());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImUtils.openChat(getContext(), entity.getLinkmanUserImId());
            }
        });
    }

    /**
     * Only ZhiShuoCompt views are bound; any other view passes through untouched. Every bind
     * reinstalls all click listeners so they capture the current entity and position.
     */
    private void convertTopic(View view, final ZhishuoListEntity.TopicsBean entity, final int position, final QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> adapter) {
        if (view instanceof ZhiShuoCompt) {
            final ZhiShuoCompt childAt = (ZhiShuoCompt) view;
            childAt.setData(entity);
            // With currPosition at 2, row 2 animates and every other row stops. Redraws after
            // notifyDataSetChanged keep the animation in step with playback.
            if (position != currPosition) {
                childAt.stopAnim();
            } else {
                childAt.startAnim();
            }
            // The audio player is a shared singleton, so every bind replaces its completion
            // listener. On completion nothing is marked as playing and both topic lists are redrawn
            // to stop the animation.
            mAudioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    currPosition = -1;
                    adapterTopic.notifyDataSetChanged();
                    adapterTopicMore.notifyDataSetChanged();
                }
            });
            // Extends a no-op listener, so only the callbacks overridden here react to taps.
            childAt.setOnChildTypeClickListener(new NoOpChildTypeClickListener() {

                @Override
                public void onPlayVoice(View v) {
                    // Tapping the current row toggles pause and resume on the underlying
                    // MediaPlayer. Tapping another row starts that row's voice instead.
                    if (mAudioPlayer == null) {
                        return;
                    }
                    if (position == currPosition) {
                        if (mAudioPlayer.getMediaPlayer() == null) {
                            return;
                        }
                        if (mAudioPlayer.getMediaPlayer().isPlaying()) {
                            mAudioPlayer.getMediaPlayer().pause();
                            childAt.stopAnim();
                        } else {
                            mAudioPlayer.getMediaPlayer().start();
                            childAt.startAnim();
                        }
                    } else {
                        // The row becomes current before its voice is parsed. A row whose voices
                        // string parses to null is still marked current, but no playback starts.
                        currPosition = position;
                        String audios = entity.getVoices();
                        // The voices field holds JSON; Gson returns null for a null or empty
                        // string, which the next check handles.
                        ZhishuoListEntity.VoiceBean voiceBean = new Gson().fromJson(audios, ZhishuoListEntity.VoiceBean.class);
                        if (voiceBean != null) {
                            mAudioPlayer.start(voiceBean.getUrl());
                        }
                        // Redraws both topic lists so the previous row stops animating and the new
                        // current row starts.
                        adapterTopic.notifyDataSetChanged();
                        adapterTopicMore.notifyDataSetChanged();
                    }
                }

                @Override
                public void onAttention() {
                    super.onAttention();
                    // Real-name type 3 sends the goal type COMPANY and any other type sends
                    // PERSON, with the topic's goal id.
                    if (entity.getRealNameType() == 3) {
                        //为企业
                        attention(adapter, entity.getGoalId(), "COMPANY");
                    } else {
                        //为个人
                        attention(adapter, entity.getGoalId(), "PERSON");
                    }
                }

                @Override
                public void onTopic(String topic) {
                    // Opens the topic search screen with the entity's theme name under
                    // extra_topic_name.
                    Intent intent = new Intent(getActivity(), ZhishuoSearchActivity.class);
                    intent.putExtra("extra_topic_name", entity.getThemeName());
                    startActivity(intent);
                }

                @Override
                public void onOriginal() {

                    // An origin of type BIGNEWS opens the article screen; any other origin type
                    // opens topic detail. Both use the origin topic id.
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
                public void onUser(MultyTypeTextUtil.MentionSpanInfo mentionSpanInfo) {
                    Intent intent = new Intent(getContext(), UserDetailV2Activity.class);
                    intent.putExtra("goalId", mentionSpanInfo.goalId);
                    intent.putExtra("goalType", mentionSpanInfo.goalType);
                    startActivity(intent);
                }

                @Override
                public void onDelete() {
                    // Deletion only starts after the dialog's primary button confirms it.
                    showDeleteDialog(entity.getId());
                }

                @Override
                public void onLike() {
                    // The topic id is sent as a string; position and adapter let the result update
                    // that row in place.
                    like(entity.getId() + "", position, adapter);
                }

                @Override
                public void onMenu(View v) {
                    // The popup lists mListMenu as loaded so far; until getTopicMoreTag returns,
                    // that list is empty.
                    final ListItemMorePop popupWindow = new ListItemMorePop(getActivity(), mListMenu);
                    popupWindow.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
                        @Override
                        public void onItemClick(int index, ComplainReportEntity menuItem) {
                            if (index == 0) {
                                interest(entity.getId(), "INTEREST");
                            } else if (index == 1) {
                                interest(entity.getId(), "DISINCLINE");
                            } else if (index == 2) {
                                doComplaint(entity.getId(), "topic", menuItem.getTitle());
                            }
                            // Every item closes the popup, and the dismiss listener restores the
                            // window alpha.
                            popupWindow.dismiss();
                        }
                    });
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            changeWindowAlpha(1f);
                        }
                    });
                    popupWindow.showPopupWindow(v);
                    // Dims the whole window to 0.8 while the popup is open; the dismiss listener
                    // sets it back to 1.
                    changeWindowAlpha(0.8f);
                }
            });
            // A tap elsewhere on the row opens detail for this topic's own id, whereas onOriginal
            // uses the origin id.
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ZhishuoDetailActivity.class);
                    intent.putExtra("extra_zhishuo_id", entity.getId());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sends the favor request, then updates the row locally instead of reloading the list.
     */
    private void like(String themeId, final int position, final QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> adapter) {
        showLoading();
        RepoProvider.getInstance().getBizRepo().favor(themeId, "TOPIC")
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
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
                    }

                    protected void handleResult(Boolean result) {
                        // Reads the row at the position captured at bind time from the adapter
                        // that was tapped.
                        ZhishuoListEntity.TopicsBean entity = adapter.getData().get(position);
                        long upNum = entity.getUpNum();
                        entity.setFavor(result);
                        // True adds one and false subtracts one; the special cases for 0 and 1
                        // give the same results. For example, an upNum of 5 becomes 6 after a like
                        // and 4 after an unlike.
                        if (result) {
                            if (upNum == 0) {
                                entity.setUpNum(1);
                            } else {
                                entity.setUpNum(upNum + 1);
                            }
                        } else {
                            if (upNum == 1) {
                                entity.setUpNum(0);
                            } else {
                                entity.setUpNum(upNum - 1);
                            }
                        }
                        // Replacing the row in the adapter makes it redraw with the new favor
                        // state and count.
                        adapter.set(position, entity);
                    }
                });
    }

    /**
     * Sends a follow request for the author, then updates every row in the given adapter that has
     * the same goal id, since one author can have several topics.
     */
    private void attention(final QuickRecyclerAdapter<ZhishuoListEntity.TopicsBean> adapter, final long goalId, String goalType) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(goalId, goalType)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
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

                    protected void handleResult(Boolean result) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            ZhishuoListEntity.TopicsBean entity = adapter.getData().get(i);
                            if (entity.getGoalId() == goalId) {
                                // A success moves each state to its followed form: 0 or 2 becomes
                                // 2, and 1 or 3 becomes 1. A false result moves it to its
                                // unfollowed form: 0 or 2 becomes 0, and 1 or 3 becomes 3. For
                                // example, a row at 3 becomes 1 after a successful follow. Other
                                // values are left unchanged.
                                switch (entity.getAttentionType()) {
                                    case 0://未关注
                                        entity.setAttentionType(result ? 2 : 0);
                                        break;
                                    case 1://互相关注
                                        entity.setAttentionType(result ? 1 : 3);
                                        break;
                                    case 2://已关注
                                        entity.setAttentionType(result ? 2 : 0);
                                        break;
                                    case 3://被关注
                                        entity.setAttentionType(result ? 1 : 3);
                                        break;
                                }
                                // Only the adapter that was tapped is refreshed; rows for the same
                                // author in the other topic list keep their previous state.
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private void showDeleteDialog(final long zhishuoId) {
        // Only the primary-click listener is set; it closes the dialog before starting the delete.
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否删除该职说？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                delete(zhishuoId);
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    private void delete(final long id) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().delete(id)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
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

                    // On success the deleted id is searched for in both the preview topic list and
                    // the more topic list. A false result changes nothing and shows nothing.
                    protected void handleResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), getString(R.string.delete_success));
                            // Both the preview list and the "more" topic list are searched for the deleted id.
                            for (int i = 0; i < adapterTopic.getData().size(); i++) {
                                if (adapterTopic.getData().get(i).getId() == id) {
                                    adapterTopic.remove(i);
                                    adapterTopic.notifyDataSetChanged();
                                }
                            }
                            for (int i = 0; i < adapterTopicMore.getData().size(); i++) {
                                if (adapterTopicMore.getData().get(i).getId() == id) {
                                    adapterTopicMore.remove(i);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Shows the news image, title and content; a tap opens the article screen with the news id
     * under extra_key_master_id.
     */
    private void convertNews(View view, final NewsEntity entity) {
        ImageView iv_head = view.findViewById(R.id.iv_head);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        ImageLoader.display(iv_head, entity.getImage());
        tv_title.setText(entity.getTitle());
        tv_content.setText(entity.getContent());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), MasterArticleActivity.class);
                intent.putExtra("extra_key_master_id", entity.getNewsId());
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Builds the "search history" header in code. Sizes are given in layout pixels and scaled by
     * AutoLayoutUtils: text 28, height 90 and left padding 30.
     */
    private void initHeaderView() {
        TextView header = new TextView(getContext());
        header.setBackgroundColor(getResources().getColor(R.color.rgb_ff));
        header.setText(R.string.search_history);
        header.setTextColor(getResources().getColor(R.color.rgb_01));
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleWidth(28));
        header.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        header.setPadding(AutoLayoutUtils.scaleWidth(30), 0, 0, 0);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoLayoutUtils.scaleHeight(90));
        header.setLayoutParams(layoutParams);
        adapterHistory.setHeaderView(header);
    }

    /**
     * Builds the footer holding the clear-record button, with its icon placed to the right of the
     * text and centered horizontally in a full-width row.
     */
    private void initFootView() {
        LinearLayout llBottomRoot = new LinearLayout(getContext());
        llBottomRoot.setBackgroundColor(getResources().getColor(R.color.rgb_ff));
        llBottomRoot.setOrientation(LinearLayout.VERTICAL);
        llBottomRoot.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvClearRecord = new TextView(getContext());
        tvClearRecord.setText(R.string.clear_record);
        tvClearRecord.setBackgroundColor(getResources().getColor(R.color.rgb_ff));
        tvClearRecord.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleWidth(28));
        tvClearRecord.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        // setTextAlignment is only available from API 17; on older devices, centering relies on
        // the gravity set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            tvClearRecord.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        tvClearRecord.setTextColor(getResources().getColor(R.color.rgb_01_a40));
        tvClearRecord.setGravity(Gravity.CENTER);
        tvClearRecord.setCompoundDrawablePadding(AutoLayoutUtils.scaleHeight(16));
        tvClearRecord.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_clear_recond, 0);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, AutoLayoutUtils.scaleHeight(90));
        params.gravity = Gravity.CENTER_HORIZONTAL;
        llBottomRoot.addView(tvClearRecord, params);
        adapterHistory.setFooterView(llBottomRoot);
        tvClearRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               clearKeyword();
            }
        });
    }

    /**
     * Clearing happens only through the dialog's assist button. It empties the stored string
     * immediately and clears keySets, so the later save in onDestroy also writes an empty string.
     */
    private void clearKeyword() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", getString(R.string.dlg_clear_record), getString(R.string.confirm), getString(R.string.cancel));
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                SpUtils.put(getContext(),HISTORY_SEARCH_KEY,"");
                dialog.dismiss();
                keySets.clear();
                adapterHistory.notifyDataSetChanged();
            }
        });
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Returns to the history panel; called whenever the search box becomes empty.
     */
    private void showHistory() {
        llSearchHistory.setVisibility(View.VISIBLE);
        llSearchResult.setVisibility(View.GONE);
        llSearchMore.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
    }

    private void showResult() {
        llSearchHistory.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
        llSearchMore.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        // Scrolls back to the top so a new result set starts from its first section.
        scrollView.scrollTo(0, 0);
    }

    /**
     * Chooses the more adapter by comparing the type with string resources, and leaves only that
     * category's flag true. A type that matches none of them keeps the current adapter and flags.
     * It does not touch the history or empty panels.
     */
    private void showMore(String type) {
        llSearchResult.setVisibility(View.GONE);
        llSearchMore.setVisibility(View.VISIBLE);
        recyclerViewMore.scrollTo(0, 0);
        // Sets a fresh layout manager on each call, so the list starts from the top when it is
        // switched to a new adapter.
        recyclerViewMore.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getString(R.string.secretaries_info).equals(type)) {
            showZhishuoResult = false;
            showContactResult = false;
            showInfoResult = true;
            recyclerViewMore.setAdapter(adapterInfoMore);
        } else if (getString(R.string.secretaries_contacts).equals(type)) {
            showZhishuoResult = false;
            showContactResult = true;
            showInfoResult = false;
            recyclerViewMore.setAdapter(adapterContactsMore);
        } else if (getString(R.string.topic).equals(type)) {
            showZhishuoResult = true;
            showContactResult = false;
            showInfoResult = false;
            recyclerViewMore.setAdapter(adapterTopicMore);
        }
        loadMoreRecyclerViewContainer.useDefaultFooter();
        // Replaces any earlier handler, which dispatches on adapter identity. For example, when
        // adapterTopicMore is showing, mPage goes from 1 to 2 and page 2 of topics is requested.
        loadMoreRecyclerViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                mPage++;
                if (recyclerViewMore.getAdapter() == adapterInfoMore) {
                    doNewsSearch(mPage);
                } else if (recyclerViewMore.getAdapter() == adapterContactsMore) {
                    doContactsSearch(mPage);
                } else if (recyclerViewMore.getAdapter() == adapterTopicMore) {
                    doTopicSearch(mPage);
                }
            }
        });
    }

    /**
     * Requests ten news items for the current box text. The blocking loader appears only for page
     * 1; later pages rely on the load-more footer.
     */
    private void doNewsSearch(final int page) {
        if (page == 1) {
            showLoading();
        }
        RepoProvider.getInstance().getIndexRepo().getMasterNewsByKey(etSearch.getText().toString().trim(), page, 10)
                .subscribe(new RxSubscribe<List<NewsEntity>>() {
                    @Override
                    protected void _onNext(List<NewsEntity> newsEntities) {
                        handleResult(newsEntities);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        if (page == 1) {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleResult(List<NewsEntity> list) {
                        // Page 1 replaces the more list and later pages append to it.
                        if (page == 1) {
                            adapterInfoMore.setDataList(list);
                        } else {
                            adapterInfoMore.addAll(list);
                        }
                        // A full page of ten may have more after it, so paging stays on; a shorter
                        // page ends it. For example, 23 results arrive as 10, 10 and 3, and the
                        // third page stops paging.
                        if (list.size() == 10) {
                            loadMoreRecyclerViewContainer.loadMoreFinish(true, true);
                        } else {
                            loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                        }
                        // Only the first page switches the screen to the more panel; later pages
                        // arrive while it is already showing.
                        if (mPage == 1) {
                            showMore(getString(R.string.secretaries_info));
                        }
                    }
                });
    }

    /**
     * Same flow as the news search for contacts: ten per page, with the loader shown on page 1
     * only.
     */
    private void doContactsSearch(final int page) {
        if (page == 1) {
            showLoading();
        }
        RepoProvider.getInstance().getIndexRepo().getContactsByKey(etSearch.getText().toString().trim(), page, 10)
                .subscribe(new RxSubscribe<List<ContactEntity.DataBean.AddressBookListBean>>() {
                    @Override
                    protected void _onNext(List<ContactEntity.DataBean.AddressBookListBean> addressBookListBeans) {
                        handleResult(addressBookListBeans);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        if (page == 1) {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleResult(List<ContactEntity.DataBean.AddressBookListBean> resultList) {
                        if (page == 1) {
                            adapterContactsMore.setDataList(resultList);
                        } else {
                            adapterContactsMore.addAll(resultList);
                        }
                        // A full page of ten keeps paging on; fewer ends it.
                        if (resultList.size() == 10) {
                            loadMoreRecyclerViewContainer.loadMoreFinish(true, true);
                        } else {
                            loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                        }

                        // The first page opens the more panel with the contacts adapter.
                        if (mPage == 1) {
                            showMore(getString(R.string.secretaries_contacts));
                        }
                    }
                });
    }

    /**
     * Same flow for topics, with one extra step: replacing the list resets currPosition.
     */
    private void doTopicSearch(final int page) {
        if (page == 1) {
            showLoading();
        }
        RepoProvider.getInstance().getCircleSquareRepo().searchTopics(etSearch.getText().toString().trim(), page, 10)
                .subscribe(new RxSubscribe<List<ZhishuoListEntity.TopicsBean>>() {
                    @Override
                    protected void _onNext(List<ZhishuoListEntity.TopicsBean> resultList) {
                        handleResult(resultList);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        if (page == 1) {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    protected void handleResult(List<ZhishuoListEntity.TopicsBean> resultList) {
                        if (page == 1) {
                            adapterTopicMore.setDataList(resultList);
                            // Positions in the new list no longer match the row that was playing,
                            // so no row is marked current.
                            currPosition = -1;
                        } else {
                            adapterTopicMore.addAll(resultList);
                        }
                        if (resultList.size() == 10) {
                            loadMoreRecyclerViewContainer.loadMoreFinish(true, true);
                        } else {
                            loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                        }
                        // The first page opens the more panel with the topic adapter.
                        if (mPage == 1) {
                            showMore(getString(R.string.topic));
                        }
                    }
                });
    }

    private void initListener() {
        // Handles only the done action. The box text is trimmed, and an empty result shows a
        // message instead of searching. The listener always returns true, so the event is consumed
        // for every action id.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String keyword = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        // A keyword already in the history keeps its existing position; only new
                        // keywords are inserted at the front.
                        if(!keySets.contains(keyword)) {
                            //如果集合中不包含，则添加
                            keySets.add(0,keyword);
                            //如果集合中的数据大于最大限制，移除最后一个元素
                            if(keySets.size() > MAX_SAVE_KEYWORD_RECORD) {
                                keySets.remove(keySets.size() - 1);
                            }
                            // Rebinds the history list after the insert and possible trim.
                            adapterHistory.setDataList(keySets);
                            adapterHistory.notifyDataSetChanged();
                        }
                        // Hides the keyboard before the search starts.
                        KeyboardUtils.hideSoftKeyboard(etSearch, getContext());
                        doSearch(keyword);
                    } else {
                        MessageUtils.showMessage(getContext(), getString(R.string.search_content_null));
                    }
                }
                return true;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whenever the box is emptied, the screen returns to history and all three flags
                // are reset, so the next combined search fills every section again.
                if (etSearch.getText().length() < 1) {
                    showHistory();
                    showContactResult = true;
                    showInfoResult = true;
                    showZhishuoResult = true;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the host activity, and this fragment with it.
                getActivity().finish();
            }
        });
    }

    /**
     * Runs the combined search for the keyword, asking for up to BOOK_NUM contacts, TOPIC_NUM
     * topics and MSG_NUM news items.
     */
    private void doSearch(final String key) {
        showLoading();
        RepoProvider.getInstance().getIndexRepo().getIndexSearchNew(key, BOOK_NUM, TOPIC_NUM, MSG_NUM)
                .subscribe(new RxSubscribe<SearchDTO>() {
                    @Override
                    protected void _onNext(SearchDTO searchDTO) {
                        handleResult(searchDTO);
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

                    protected void handleResult(SearchDTO result) {
                        List<ZhishuoListEntity.TopicsBean> topicsList = result.getTopicList();
                        List<ContactEntity.DataBean.AddressBookListBean> bookList = result.getAddressbookList();
                        List<NewsEntity> newsList = result.getNewsList();

                        // Each section is hidden when its category is empty, even if that
                        // category's flag is false.
                        searchContacts.setVisibility(ListUtils.isEmpty(bookList) ? View.GONE : View.VISIBLE);
                        searchTopic.setVisibility(ListUtils.isEmpty(topicsList) ? View.GONE : View.VISIBLE);
                        searchInfo.setVisibility(ListUtils.isEmpty(newsList) ? View.GONE : View.VISIBLE);
                        // For each flagged category, the more footer appears when the count
                        // reaches its limit, and the preview adapter is refilled. Categories whose
                        // flag is false keep their previous previews.
                        if (showZhishuoResult) {
                            if (topicsList.size() >= TOPIC_NUM) {
                                searchTopic.setFooter(true);
                            } else {
                                searchTopic.setFooter(false);
                            }
                            adapterTopic.setDataList(topicsList);
                            // New topic rows replace the old ones, so the playing index is
                            // cleared.
                            currPosition = -1;
                        }
                        if (showContactResult) {
                            if (bookList.size() >= BOOK_NUM) {
                                searchContacts.setFooter(true);
                            } else {
                                searchContacts.setFooter(false);
                            }
                            adapterContacts.setDataList(bookList);
                        }
                        if (showInfoResult) {
                            if (newsList.size() >= MSG_NUM) {
                                searchInfo.setFooter(true);
                            } else {
                                searchInfo.setFooter(false);
                            }
                            adapterInfo.setDataList(newsList);
                        }

                        // In the usual case all three flags are true, and the empty panel appears
                        // only when every category is empty. Otherwise the first true flag,
                        // checked in the order topic, contact, news, decides alone. For example,
                        // after the topic more list has opened, a keyword submitted from the box
                        // updates only the topic preview, and zero topics show the topic-only
                        // message.
                        if (showInfoResult && showContactResult && showZhishuoResult) {
                            if (bookList.size() == 0 && topicsList.size() == 0 && newsList.size() == 0) {
                                llSearchHistory.setVisibility(View.GONE);
                                llSearchResult.setVisibility(View.GONE);
                                llSearchMore.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                                tvEmptyText.setText("没有找到\"" + key + "\"相关联系人/职说/资讯");
                            } else {
                                showResult();
                            }
                        } else if (showZhishuoResult) {
                            if (topicsList.size() == 0) {
                                llSearchHistory.setVisibility(View.GONE);
                                llSearchResult.setVisibility(View.GONE);
                                llSearchMore.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                                tvEmptyText.setText("没有找到\"" + key + "\"相关职说");
                            } else {
                                showResult();
                            }
                        } else if (showContactResult) {
                            if (bookList.size() == 0) {
                                llSearchHistory.setVisibility(View.GONE);
                                llSearchResult.setVisibility(View.GONE);
                                llSearchMore.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                                tvEmptyText.setText("没有找到\"" + key + "\"相关联系人");
                            } else {
                                showResult();
                            }
                        } else if (showInfoResult) {
                            if (newsList.size() == 0) {
                                llSearchHistory.setVisibility(View.GONE);
                                llSearchResult.setVisibility(View.GONE);
                                llSearchMore.setVisibility(View.GONE);
                                llEmpty.setVisibility(View.VISIBLE);
                                tvEmptyText.setText("没有找到\"" + key + "\"相关资讯");
                            } else {
                                showResult();
                            }
                        }
                    }
                });
    }

    /**
     * Changes the alpha of the host activity's whole window through its layout attributes.
     */
    private void changeWindowAlpha(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.alpha = alpha;
        window.setAttributes(attributes);
    }

    /**
     * Sends the interest or disincline choice for a topic. A false result is routed into _onError,
     * so both outcomes end in a toast.
     */
    private void interest(long topicId, String type) {
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().interestTopic(topicId, type)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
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

                    protected void handleResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), "操作成功");
                        } else {
                            _onError("", "操作失败~");
                        }
                    }
                });
    }

    /**
     * Files a complaint of the given type for the id, using the chosen menu item's title as its
     * content. A false result is routed into _onError for the failure toast.
     */
    private void doComplaint(long id, String type, String conent) {
        showLoading();
        RepoProvider.getInstance().getBizRepo().doComplain(type, id, conent)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        handleResult(aBoolean);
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

                    protected void handleResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), "投诉成功~");
                        } else {
                            _onError("", "投诉失败~");
                        }
                    }
                });
    }

    /*
     * 获取职说列表的更多菜单
     * */
    private void getTopicMoreTag() {
        // Loads the topic classifications that serve as popup menu entries, and replaces mListMenu
        // entirely so repeated loads do not add duplicates.
        RepoProvider.getInstance().getBizRepo().getClassifys("topic").subscribe(new RxSubscribe<List<ComplainReportEntity>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            protected void _onNext(List<ComplainReportEntity> complainReportEntities) {
                handleResult(complainReportEntities);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            protected void handleResult(List<ComplainReportEntity> resultList) {
                mListMenu.clear();
                mListMenu.addAll(resultList);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player when the screen leaves the foreground. Tapping the same row's
        // play control later resumes it through start().
        AudioPlayer.getInstance().pause();
    }
}
