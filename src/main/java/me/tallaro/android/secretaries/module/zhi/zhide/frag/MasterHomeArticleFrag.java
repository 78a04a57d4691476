/*
 * Shows the paged list of articles by one user on a master's home page, with a header holding the
 * total article count. outerInit reads the user id, builds the adapter, header and item spacing,
 * then loads page 1 and the complaint categories. Refresh and load-more adjust mPage and call
 * requestData, which replaces or appends items. Clicking an item opens the article. Its more
 * button opens a popup for marking interest or filing a complaint, and a dim mask view covers the
 * window while the popup is open. Each network subscription is registered through addSubscription.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.ResultEntity;
import me.tallaro.android.base.entity.zhi.MasterArticleHomeEntity;
import me.tallaro.android.base.entity.zhi.ZhideListEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.acts.MasterArticleActivity;
import me.tallaro.android.secretaries.module.master.params.MasterFlagRecord;
import me.tallaro.android.secretaries.module.master.params.MasterIdFlag;
import me.tallaro.android.secretaries.module.master.view.HeadCommentsView;
import me.tallaro.android.secretaries.module.zhi.zhide.view.ZhideNewsItemCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 大咖首页-文章页面
 */
public class MasterHomeArticleFrag extends CMPtrlRecyclerViewFragment {

    /**
     * Overwritten in outerInit from the extra_user_id argument. Items compare it with the
     * logged-in user's id to tell whether the viewer owns this list.
     */
    private long userId = 496L;
    private HeadCommentsView head;
    private QuickRecyclerAdapter<ZhideListEntity.DataListBean.NewsBean> mAdapter;
    /**
     * Semi-transparent overlay attached to the decor view while the more popup is open.
     */
    private View maskView;
    /**
     * Complaint categories for the popup; empty until getTopicMoreTag returns, then refilled in
     * place.
     */
    private ArrayList<ComplainReportEntity> mListTags = new ArrayList<>();

    @Override
    protected void outerInit() {
        // Guarded because EventBus throws if the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // Bundle.getLong returns 0 when the key is absent.
        userId = getArguments().getLong("extra_user_id");
        setNeedRefresh(false);
        EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无文章");
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mAdapter = new QuickRecyclerAdapter<ZhideListEntity.DataListBean.NewsBean>(R.layout.compt_zhide_news_item) {
            @Override
            protected void onBindView(View convertView, final int position, final ZhideListEntity.DataListBean.NewsBean zhideEntity) {
                final ZhideNewsItemCompt itemCompt = (ZhideNewsItemCompt) convertView;
                // One listener serves both the more button and the whole item, told apart by the
                // clicked view's id.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.layoutMore) {
                            showMorePop(zhideEntity, itemCompt.getImgMore());
                        } else {
                            Intent intent = new Intent(getContext(), MasterArticleActivity.class);
                            // The news id travels under the extra_key_master_id key.
                            intent.putExtra("extra_key_master_id", zhideEntity.getNewsId());
                            startActivity(intent);
                        }
                    }
                };
                // The last argument is true when the viewer owns the list.
                itemCompt.setData(zhideEntity, clickListener,
                        UserManager.getInstance().getId() == MasterHomeArticleFrag.this.userId);
                itemCompt.hideAuthor();
                // The more button is hidden when the viewer owns the list and shown for anyone
                // else.
                itemCompt.setLayoutMoreVisible(MasterHomeArticleFrag.this.userId != UserManager.getInstance().getId());
                itemCompt.setOnClickListener(clickListener);
            }
        };
        mAdapter.setEmptyView(emptyView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a scaled 20-unit gap below each item.
                outRect.bottom = AutoLayoutUtils.scaleSize(20);
            }
        });
        head = new HeadCommentsView(getContext());
        mAdapter.setHeaderView(head);
        recyclerView.setAdapter(mAdapter);
        // #99000000 is black with alpha 0x99, about 60% opacity.
        maskView = new View(getContext());
        maskView.setBackgroundColor(Color.parseColor("#99000000"));
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the first load shows the loading indicator; refresh and load-more pass false.
        requestData(true);
        // Complaint categories load alongside page 1.
        getTopicMoreTag();
    }

    /**
     * 是否感兴趣 true:false
     */
    private void doInterest(ListItemMorePop popupWindow, long newsId, long tagsId, boolean type) {
        // The popup is passed in so it can be dismissed in _onComplete, after the request ends,
        // not at click time.
        showLoading();
        RepoProvider.getInstance().getIndexRepo().doInterest(newsId, tagsId, type)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showInterestResult((ResultEntity<Boolean>) o);
                    }

                    protected void showInterestResult(ResultEntity<Boolean> res) {
                        // A false result flag shows a failure toast instead of going through
                        // _onError.
                        ToastUtils.show(getActivity(), res.isResult() ? "操作成功" : "操作失败");
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getActivity(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Builds a new popup on each click from mListTags and dims the window until the popup is
     * dismissed.
     */
    private void showMorePop(final ZhideListEntity.DataListBean.NewsBean news, View view) {
        final ListItemMorePop pop = new ListItemMorePop(getActivity(), mListTags, true);
        pop.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
            @Override
            public void onItemClick(int index, ComplainReportEntity entity) {
                // The clicked index picks the action: 0 marks interest, 1 marks no interest, and 2
                // files a complaint with the chosen entry's title as category.
                if (index == 0) {//感兴趣
                    doInterest(pop, news.getNewsId(), news.getTagsId(), true);
                } else if (index == 1) {//不感兴趣
                    doInterest(pop, news.getNewsId(), news.getTagsId(), false);
                }
                if (index == 2) {
                    // For a complaint the popup closes at once, while the interest cases leave it
                    // open until their request completes.
                    pop.dismiss();
                    doComplaint(news.getNewsId(), "bigNews", entity.getTitle());
                }
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Passing 1 removes the mask again.
                MasterHomeArticleFrag.this.changeWindowAlpha(1f);
            }
        });
        pop.showPopupWindow(view);
        changeWindowAlpha(0.8f);
    }

    /**
     * Only checks whether alpha is exactly 1: 1 removes maskView from the decor view, and any
     * other value adds it. The number itself is never applied to the window.
     */
    private void changeWindowAlpha(float alpha) {
        ViewGroup mContainer = (ViewGroup) getActivity().getWindow().getDecorView();
        if (alpha == 1f) {
            mContainer.removeView(maskView);
        } else {
            mContainer.addView(maskView);
        }
    }

    /**
     * 投诉
     */
    private void doComplaint(long id, String bizType, String category) {
        // The business type goes first to doComplain, then the id and category.
        showLoading();
        RepoProvider.getInstance().getBizRepo().doComplain(bizType, id, category)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showComplaintResult((Boolean) o);
                    }

                    protected void showComplaintResult(Boolean b) {
                        // A false result is routed through _onError, so it shows the same toast as
                        // a request error.
                        if (b) {
                            ToastUtils.show(getContext(), "投诉成功~");
                        } else {
                            _onError("", "投诉失败~");
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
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
    public void onScubscribe(MasterIdFlag flag) {
    }

    @Subscribe
    public void onScubscribe(MasterFlagRecord flag) {

    }

    /**
     * 获取举报投诉列表
     */
    private void getTopicMoreTag() {
        // Uses the same bigNews business type that doComplaint sends.
        RepoProvider.getInstance().getBizRepo().getClassifys("bigNews")
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        setTagList((List<ComplainReportEntity>) o);
                    }

                    protected void setTagList(List<ComplainReportEntity> list) {
                        // Clear and addAll refill the existing list object rather than replacing
                        // the field.
                        mListTags.clear();
                        mListTags.addAll(list);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in outerInit.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRefreshBegin() {
        // Refresh restarts at page 1; requestData then clears the adapter before adding.
        mPage = 1;
        requestData(false);
    }

    private void requestData(boolean needShowLoading) {
        if (needShowLoading) {
            showLoading();
        }
        // Pages hold 10 items, and the hasMore check below relies on the same size.
        RepoProvider.getInstance().getProfileRepo().getNewsListByUserId(userId, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showArticles((MasterArticleHomeEntity) o);
                    }

                    protected void showArticles(MasterArticleHomeEntity ret) {
                        if (ret != null) {
                            // The header total is updated only from the first page.
                            if (mPage == 1) {
                                head.setData(getString(R.string.all_article_number, "" + ret.getNewsTotal()));
                            }
                            List<ZhideListEntity.DataListBean.NewsBean> list = null;
                            // A null or empty page becomes an empty list, so addAll and the size
                            // check still work.
                            if (CollectionUtils.isEmpty(ret.getNewsList())) {
                                list = new ArrayList<>();
                            } else {
                                list = ret.getNewsList();
                            }
                            if (mPage == 1) {
                                mAdapter.clear();
                            }
                            mAdapter.addAll(list);
                            if (mPage == 1) {
                                refreshComplete();
                            }
                            // A full page means more may follow. For example, 10 items keeps
                            // load-more on and 7 turns it off. An exact multiple of 10 costs one
                            // extra empty request.
                            boolean hasMore = list.size() == 10;
                            loadMoreFinish(hasMore, hasMore);
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                        // A failure on page 1 ends the refresh. A failed later page rolls mPage
                        // back, so the next load-more asks for the same page: if page 3 fails,
                        // mPage returns to 2 and the next onLoadMore requests 3 again.
                        if (mPage == 1) {
                            refreshComplete();
                        } else {
                            mPage -= 1;
                        }
                        // Load-more stays enabled after an error so the user can retry.
                        loadMoreFinish(true, true);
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

    @Override
    protected void onLoadMore() {
        // Advanced before the request; _onError undoes this if the load fails.
        mPage += 1;
        requestData(false);
    }


}
