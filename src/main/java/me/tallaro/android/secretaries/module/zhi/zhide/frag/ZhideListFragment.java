/*
 * Shows a pull-to-refresh, paged list for one feed type, where each row is an ad, a news item, a
 * master news item or a strip of masters, chosen per row by NewsItemTypeSupport. getZhideIndex
 * fetches a page and setUI merges it into mAdapter, adding or updating a banner header when the
 * page carries ads. getTopicMoreTag fills mListTags, which the per-row more menu later shows as
 * its options. Refresh, login and logout reset mPage to 1 and reload both, while load-more only
 * advances mPage and fetches the next page. Menu actions, complaints and follow requests each call
 * a repository and report through toasts, and every request's Disposable goes to addSubscription.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import framework.util.ScreenUtils;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.MultiItemRecyclerTypeSupport;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.entity.index.IndexDTO;
import me.tallaro.android.base.entity.zhi.MasterListBean;
import me.tallaro.android.base.entity.zhi.ZhideListEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.LazyCMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.AdJumpUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.BannerAdCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.view.HotTopicCompt;
import me.tallaro.android.secretaries.app.view.IndexHotTopicMasterCompt;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.profile.act.MasterAuthenticationActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterContainerActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterHomeActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.view.InterestContentCompt;
import me.tallaro.android.secretaries.module.zhi.zhide.view.ZhideADCompt;
import me.tallaro.android.secretaries.module.zhi.zhide.view.ZhideNewsItemCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Instances come from getInstanceByType, which stores the feed type in the arguments Bundle for
 * outerInit to read back. EventBus registration starts in outerInit and ends in onDestroy.
 */
public class ZhideListFragment extends LazyCMPtrlRecyclerViewFragment {

    /**
     * Bundle key that getInstanceByType writes the feed type under and outerInit reads it from.
     */
    public static final String EXTRA_TYPE = "extra_type";

    private EmptyViewCompt emptyView;

    /**
     * Outer list adapter whose items are DataListBean rows. Its own onBindView is empty; row views
     * are created and bound through the NewsItemTypeSupport attached in outerInit.
     */
    private QuickRecyclerAdapter<ZhideListEntity.DataListBean> mAdapter;

    /**
     * Feed type sent with every page request. It stays recommend unless the arguments carry
     * another value.
     */
    private String mType = "recommend";
    /**
     * Options for the per-row more menu, refilled in place by each tag load. It is empty until the
     * first getTopicMoreTag result arrives, so a menu opened before then gets no tag options.
     */
    private ArrayList<ComplainReportEntity> mListTags = new ArrayList<>();

    @Override
    protected void outerInit() {
        // The two-argument getString returns recommend when the key is absent, so a fragment built
        // without a type still loads the default feed.
        if (getArguments() != null) {
            mType = getArguments().getString(EXTRA_TYPE, "recommend");
        }
        // Each time the pull header resets, the list is scrolled by one pixel 200 ms later. The
        // null check covers the case where the list view is gone by the time the delayed task
        // runs.
        ptrFrameLayout.addPtrUIHandler(new PtrClassicDefaultHeader(getContext()) {
            @Override
            public void onUIReset(PtrFrameLayout frame) {
                TaskExecutor.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (recyclerView != null) {
                            recyclerView.scrollBy(0, 1);
                        }
                    }
                }, 200L);
            }
        });
        setDividerHeight(20);
        mAdapter = new QuickRecyclerAdapter<ZhideListEntity.DataListBean>(R.layout.compt_index_topic) {
            @Override
            protected void onBindView(View view, int position, ZhideListEntity.DataListBean entity) {
            }
        };
        mAdapter.setMultiItemTypeSupport(new NewsItemTypeSupport());
        recyclerView.setAdapter(mAdapter);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.appBackground));
        emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无数据");
        // The empty view fills the list area.
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        // EventBus throws if the same subscriber registers twice, so the isRegistered check keeps
        // a repeated outerInit from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onFirstUserVisible(boolean isFirstUserVisible) {
        super.onFirstUserVisible(isFirstUserVisible);

        if (isFirstUserVisible) {
            getZhideIndex();
            getTopicMoreTag();
        }
    }

    @Override
    public void onUserVisible(boolean isVisibleToUser) {
        super.onUserVisible(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops login and logout events from reaching a
        // fragment that is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Requests page mPage with 10 rows for mType. A result is cast to ZhideListEntity and merged
     * by setUI. On error, the message is toasted and the page counter steps back. refreshComplete
     * runs from _onComplete.
     */
    private void getZhideIndex() {
        RepoProvider.getInstance().getZhideRepo().getZhideIndex(mPage, 10, mType).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleEntity((ZhideListEntity) o);
            }

            protected void handleEntity(ZhideListEntity entity) {
                setUI(entity);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getActivity(), message);
                // This undoes the increment made by onLoadMore, so the next load-more asks for the
                // same page again. For example, mPage goes from 2 to 3, the request fails, and
                // mPage is back at 2. Page 1 is never decremented, so the counter cannot drop
                // below 1.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            protected void _onComplete() {
                refreshComplete();
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to addSubscription, as in every request made here.
                addSubscription(d);
            }
        });
    }

    /**
     * Loads the bigNews classifications that become the more-menu options. It runs with the first
     * page load, on refresh, and on login and logout, but never on load-more.
     */
    private void getTopicMoreTag() {
        RepoProvider.getInstance().getBizRepo().getClassifys("bigNews").subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                List<ComplainReportEntity> tagList = (List<ComplainReportEntity>) o;
                handleTags(tagList);
            }

            protected void handleTags(List<ComplainReportEntity> tagList) {
                // Clearing and refilling keeps the same list object while replacing its contents.
                // Popups built afterwards see only the latest tags, with no duplicates from
                // earlier loads.
                mListTags.clear();
                mListTags.addAll(tagList);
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


    /**
     * A null entity is ignored. Ads, when present, create the banner header once and only update
     * it afterwards. An empty or missing ad list leaves any existing header as it is.
     */
    private void setUI(ZhideListEntity entity) {
        if (entity != null) {
            List<ZMAdEntity> listAdEntity = entity.getAd();
            if (!ListUtils.isEmpty(listAdEntity)) {
                // A header view of another type is left untouched, because only a BannerAdCompt
                // header receives new ad data.
                if (mAdapter.getHeaderView() == null) {
                    BannerAdCompt compt = (BannerAdCompt) View.inflate(getContext(), R.layout.compt_banner_ad, null);
                    compt.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    compt.setAD(listAdEntity);
                    mAdapter.setHeaderView(compt);
                } else if (mAdapter.getHeaderView() instanceof BannerAdCompt) {
                    BannerAdCompt compt = (BannerAdCompt) mAdapter.getHeaderView();
                    compt.setAD(listAdEntity);
                }
            }
            List<ZhideListEntity.DataListBean> listData = entity.getDataList();
            // Page 1 replaces the list and later pages append to it. The old rows therefore stay
            // visible until a refresh response actually arrives.
            if (mPage == 1) {
                mAdapter.clear();
            }
            mAdapter.addAll(listData);
            // The first flag is true when the page brought no rows (a null or zero-size list), and
            // the second is true while the server reports more pages. For example, 10 rows with
            // isLastPage false pass (false, true), and an empty last page passes (true, false).
            loadMoreFinish(listData == null ? true : listData.size() == 0, !entity.isLastPage());
        }
    }

    @Override
    protected void onRefreshBegin() {
        // Restarting at page 1 makes setUI clear the adapter when the response comes, instead of
        // appending to it.
        mPage = 1;
        getZhideIndex();
        getTopicMoreTag();
    }

    @Override
    protected void onLoadMore() {
        // The counter is advanced before the request is sent. The error handler in getZhideIndex
        // steps it back if the page fails.
        mPage++;
        getZhideIndex();
    }

    /**
     * Drives the outer list. getMultiItemViewType picks a type per row, getLayoutView inflates a
     * view for that type, and bindItem wires data and clicks. The types used are 0 for an ad, 1
     * for news, 3 for master news and 4 for a strip of masters.
     */
    private class NewsItemTypeSupport implements MultiItemRecyclerTypeSupport {
        @Override
        public void onBindViewMultiSupport(View child, int viewType, int position, Object data) {
            bindItem(child, viewType, position, (ZhideListEntity.DataListBean) data);
        }

        private View applyItemParams(View view) {
            // Outer rows take the full width and wrap their height.
            return applyParams(view, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        }

        private View applyParams(View view, RecyclerView.LayoutParams params) {
            view.setLayoutParams(params);
            return view;
        }

        /**
         * Builds the menu from mListTags and anchors it on the row's more icon. The arrow margin
         * is the screen width minus the icon's left x on screen: on a 1080-pixel screen with the
         * icon at x 980, the margin is 100. The window is dimmed to 0.8 while the menu is open and
         * restored to 1 when it is dismissed.
         */
        private void showMoreMenu(ZhideListEntity.DataListBean.NewsBean news, View view, ZhideListEntity.DataListBean dataBean) {
            final ListItemMorePop popup = new ListItemMorePop(getActivity(), mListTags, null, "不感兴趣");
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            popup.setImageArrowMargin(ScreenUtils.getScreenWidth(getContext()) - location[0]);
            popup.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
                @Override
                public void onItemClick(int position, ComplainReportEntity report) {
                    // Position 0 sends true as isUninterest and position 1 sends false, and both
                    // leave dismissal to doInterest's completion. Position 1 also removes the row
                    // at once, without waiting for the server's answer.
                    if (position == 0)
                        doInterest(popup, news.getNewsId(), news.getTagsId(), true);
                    else if (position == 1) {
                        doInterest(popup, news.getNewsId(), news.getTagsId(), false);
                        mAdapter.remove(dataBean);
                    }
                    // Position 2 closes the menu, files a bigNews complaint carrying the tapped
                    // report's title, and removes the row right away. Any other position does
                    // nothing.
                    if (position == 2) {
                        popup.dismiss();
                        doComplaint(news.getNewsId(), "bigNews", report.getTitle());
                        mAdapter.remove(dataBean);
                    }
                }
            });
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    changeWindowAlpha(1);
                }
            });
            popup.showPopupWindow(view);
            // The dim is applied after the popup is shown. The dismiss listener set above undoes
            // it.
            changeWindowAlpha(0.8f);
        }

        @Override
        public View getLayoutView(int viewType) {
            View convertView = null;
            if (viewType == 0) {
                convertView = View.inflate(getContext(), R.layout.compt_master_or_ad_news, null);
                convertView = applyItemParams(convertView);
            } else if (viewType == 1) {
                convertView = View.inflate(getContext(), R.layout.compt_zhide_news_item, null);
                convertView = applyItemParams(convertView);
            } else if (viewType == 3) {
                convertView = View.inflate(getContext(), R.layout.compt_zhide_news_item, null);
                convertView = applyItemParams(convertView);
            } else if (viewType == 4) {
                convertView = View.inflate(getContext(), R.layout.compt_interest_content, null);
                convertView = applyItemParams(convertView);
            }
            return convertView;
        }

        /**
         * Each branch checks the inflated view's class before casting. A view that is not the
         * expected component is left unbound.
         */
        public void bindItem(View child, int viewType, final int position, final ZhideListEntity.DataListBean bean) {

            if (viewType == 0) { // AD
                if (child instanceof ZhideADCompt) {
                    final ZhideADCompt compt = (ZhideADCompt) child;
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The ad data is read from the bound row when the click happens and
                            // passed to AdJumpUtils.jump.
                            AdJumpUtils.jump(view.getContext(), bean.getAdData());
                        }
                    };
                    compt.setData(bean.getAdData());
                    compt.setOnClickListener(listener);
                }
            } else if (viewType == 1) { // News
                if (child instanceof ZhideNewsItemCompt) {
                    final ZhideNewsItemCompt newsItem1 = (ZhideNewsItemCompt) child;
                    // One listener is passed to setData and also set on the whole row, and the
                    // clicked view's id tells them apart. A click on layoutMore opens the menu
                    // anchored on getImgMore. Any other click opens MasterArticleActivity with the
                    // news id.
                    final View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.layoutMore) {
                                showMoreMenu(bean.getNews(), newsItem1.getImgMore(), bean);
                            } else {
                                Intent intent = new Intent(getContext(), MasterArticleActivity.class);
                                intent.putExtra("extra_key_master_id", bean.getNews().getNewsId());
                                startActivity(intent);
                            }
                        }
                    };
                    newsItem1.setData(bean.getNews(), listener, false);
                    newsItem1.setOnClickListener(listener);
                }
            } else if (viewType == 3) { // Master News
                // Handled like type 1, but every read goes through getMasterNews instead of
                // getNews, both for the menu and for the article id.
                if (child instanceof ZhideNewsItemCompt) {
                    final ZhideNewsItemCompt newsItem3 = (ZhideNewsItemCompt) child;
                    final View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (view.getId() == R.id.layoutMore) {
                                showMoreMenu(bean.getMasterNews(), newsItem3.getImgMore(), bean);
                            } else {
                                Intent intent = new Intent(getContext(), MasterArticleActivity.class);
                                intent.putExtra("extra_key_master_id", bean.getMasterNews().getNewsId());
                                startActivity(intent);
                            }
                        }
                    };
                    newsItem3.setData(bean.getMasterNews(), listener, false);
                    newsItem3.setOnClickListener(listener);
                }
            } else if (viewType == 4) { // Interest Masters
                // A fresh inner adapter is built on every bind from the row's master list.
                // Redrawing the outer list, as attention does, therefore rebuilds the strip from
                // the beans' current state.
                if (child instanceof InterestContentCompt) {
                    InterestContentCompt contentCompt = (InterestContentCompt) child;
                    final QuickRecyclerAdapter<MasterListBean> adapter = new QuickRecyclerAdapter<MasterListBean>(R.layout.compt_hot_topic) {
                        @Override
                        protected void onBindView(View view, int position, MasterListBean entity) {
                        }
                    };
                    adapter.setMultiItemTypeSupport(new MultiItemRecyclerTypeSupport() {
                        @Override
                        public void onBindViewMultiSupport(View child, int viewType, int childPosition, Object data) {
                            bindHotTopic(child, viewType, childPosition, (MasterListBean) data);
                        }

                        private View applyItemParams(View view) {
                            // Inner items wrap their width and fill the strip's height.
                            return applyParams(view, new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT));
                        }

                        private View applyParams(View view, RecyclerView.LayoutParams params) {
                            view.setLayoutParams(params);
                            return view;
                        }

                        @Override
                        public View getLayoutView(int viewType) {
                            View convertView = null;
                            if (viewType == 1) {
                                // Inner type 1 uses the compt_be_master layout; every other type
                                // falls back to the hot topic layout.
                                convertView = View.inflate(getContext(), R.layout.compt_be_master, null);
                                convertView = applyItemParams(convertView);
                            } else {
                                convertView = View.inflate(getContext(), R.layout.compt_hot_topic, null);
                                convertView = applyItemParams(convertView);
                            }
                            return convertView;
                        }

                        public void bindHotTopic(View child, int viewType, final int childPosition, final MasterListBean item) {

                            // The inflated view's class decides the binding. A HotTopicCompt opens
                            // the master's home page and handles follow taps, while an
                            // IndexHotTopicMasterCompt only routes to authentication.
                            if (child instanceof HotTopicCompt) {
                                HotTopicCompt hotTopic = (HotTopicCompt) child;
                                hotTopic.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent intent = new Intent(getContext(), MasterHomeActivity.class);
                                        intent.putExtra("extra_user_id", item.getUserId());
                                        startActivity(intent);
                                    }
                                });
                                hotTopic.setData(item);
                                // Only the MasterListBean overload acts; the IndexDTO.TopicBean
                                // overload is left empty.
                                hotTopic.setCallback(new HotTopicCompt.AttentionCallback() {
                                    @Override
                                    public void onAttention(IndexDTO.TopicBean bean) {

                                    }

                                    @Override
                                    public void onAttention(MasterListBean bean) {
                                        // A bean with isShowMaster set leads to
                                        // MasterAuthenticationActivity, opened only when
                                        // UserManager.goToLogin returns false. Any other bean
                                        // sends a follow request.
                                        if (bean.isShowMaster()) {
                                            if (!UserManager.getInstance().goToLogin()) {
                                                startActivity(new Intent(getActivity(), MasterAuthenticationActivity.class));
                                            }
                                        } else {
                                            // position is the row in the outer list, childPosition the master inside it
                                            attention(bean.getUserId(), position, childPosition);
                                        }

                                    }
                                });
                            } else if (child instanceof IndexHotTopicMasterCompt) {
                                IndexHotTopicMasterCompt hotMaster = (IndexHotTopicMasterCompt) child;
                                hotMaster.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // MasterAuthenticationActivity is opened only when
                                        // goToLogin returns false.
                                        if (!UserManager.getInstance().goToLogin()) {
                                            startActivity(new Intent(getActivity(), MasterAuthenticationActivity.class));
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public int getMultiItemViewType(int childPosition) {
                            // Beans with isShowMaster give type 1 and all others give 2, which
                            // picks the layout in getLayoutView above.
                            return adapter.getData().get(childPosition).isShowMaster() ? 1 : 2;
                        }
                    });
                    adapter.addAll(bean.getMasterList());
                    // The strip gets its title string, the inner adapter, and a click handler that
                    // opens MasterContainerActivity.
                    contentCompt.setData(getString(R.string.zhide_interest_master), adapter, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(getActivity(), MasterContainerActivity.class));
                        }
                    });
                }
            }
        }

        @Override
        public int getMultiItemViewType(int position) {
            // The checks run in a fixed priority: ad data first, then a non-empty master list,
            // then news, then master news. A row with both news and a non-empty master list gets
            // 4. A row with none of these gets -1.
            ZhideListEntity.DataListBean bean = mAdapter.getData().get(position);
            int viewType = -1;
            if (bean.getAdData() != null) {
                viewType = 0;
            } else if (!ListUtils.isEmpty(bean.getMasterList())) {
                viewType = 4;
            } else {
                if (bean.getNews() != null) {
                    viewType = 1;
                } else if (bean.getMasterNews() != null) {
                    viewType = 3;
                }
            }
            return viewType;
        }
    }

    public static Fragment getInstanceByType(String type) {
        // Each call builds a new fragment whose arguments carry the given type under EXTRA_TYPE.
        // outerInit reads it back, so the type is applied when the fragment initialises.
        ZhideListFragment fragment = new ZhideListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 改变透明度
     */
    private void changeWindowAlpha(float alpha) {
        // An alpha of 1 is fully opaque and 0.8 dims the whole activity window. getActivity must
        // not be null here, so this is only called while the fragment is attached.
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    private void doComplaint(long newsId, String classify, String report) {
        // Shows loading, then submits the complaint with classify, newsId and report. A false
        // result is routed through _onError with a failure message, so it is toasted the same way
        // as a network error. Loading is dismissed only on completion.
        showLoading();
        RepoProvider.getInstance().getBizRepo().doComplain(classify, newsId, report).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                Boolean result = (Boolean) o;
                handleResult(result);
            }

            protected void handleResult(Boolean result) {
                if (result) {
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

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    private void doInterest(final ListItemMorePop popup, long newsId, long tagId, final boolean isUninterest) {
        // Shows loading and sends the interest flag for the news and tag ids. The toast reflects
        // ResultEntity.isResult. The popup passed in is closed in _onComplete together with the
        // loading indicator.
        showLoading();
        RepoProvider.getInstance().getIndexRepo().doInterest(newsId, tagId, isUninterest).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((ResultEntity<Boolean>) o);
            }

            protected void handleResult(ResultEntity<Boolean> result) {
                ToastUtils.show(getActivity(), result.isResult() ? "操作成功" : "操作失败");
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getActivity(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
                popup.dismiss();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    @Subscribe
    public void onMessageEvent(LoginEvent loginEvent) {
        // Reloads from page 1, as a pull-to-refresh would, and scrolls back to the top. The logout
        // handler below does the same.
        mPage = 1;
        getZhideIndex();
        getTopicMoreTag();
        recyclerView.scrollToPosition(0);
    }

    @Subscribe
    public void onMessageEvent(LogoutEvent logoutEvent) {
        // Identical to the login handler. Page 1 is reloaded with fresh tags and the list returns
        // to the top.
        mPage = 1;
        getZhideIndex();
        getTopicMoreTag();
        recyclerView.scrollToPosition(0);
    }

    private void attention(long userId, final int groupPosition, final int childPosition) {
        // groupPosition indexes the outer adapter's data and childPosition indexes that row's
        // master list. Both must be in range when this runs, or get throws before any request is
        // sent. The request follows the user as type PERSON.
        final MasterListBean master = mAdapter.getData().get(groupPosition).getMasterList().get(childPosition);
        RepoProvider.getInstance().getCircleSquareRepo().attention(userId, "PERSON").subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleAttention((Boolean) o);
            }

            protected void handleAttention(Boolean isAttent) {
                // This uses the master looked up by the row and child indexes when the request was
                // sent, and writes attentionType 2 on a true result or 0 otherwise. The whole
                // list is then redrawn so the inner adapter is rebuilt from the changed bean.
                master.setAttentionType(isAttent ? 2 : 0);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            protected void _onError(String code, String message) {
                // On failure the master's attentionType is left unchanged, so the strip keeps its
                // previous follow state.
                ToastUtils.show(getContext(), message);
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
}
