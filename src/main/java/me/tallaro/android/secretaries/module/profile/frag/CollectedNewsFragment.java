/*
 * Shows the user's collected news as a paged, pull-to-refresh list where each item can be
 * uncollected. outerInit builds the adapter, row spacing and empty view, requests the first page
 * and registers on the default EventBus. onRefreshBegin and onLoadMore set the shared mPage
 * counter; requestData sends it, and onListLoaded reads it to decide whether to replace or append
 * rows. deleteCollect calls bigNewsfavorite and onDeleteResult reads its Boolean answer, while
 * MasterIdFlag events remove rows changed elsewhere. The inner adapter picks one of two row views
 * from each entry's image count.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.adapter.MultiItemRecyclerTypeSupport;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.NewsEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.master.params.MasterIdFlag;
import me.tallaro.android.secretaries.module.profile.view.CollectImageBottomCompt;
import me.tallaro.android.secretaries.module.profile.view.CollectImageRightCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的收藏-资讯
 */

public class CollectedNewsFragment extends CMPtrlRecyclerViewFragment {


    /**
     * Created in outerInit and used by every load, delete and event handler below.
     */
    private CollectedAdapter collectedAdapter;

    @Override
    protected void outerInit() {
        collectedAdapter = new CollectedAdapter();
        // Adds 2 pixels below each row through getItemOffsets; onDraw only keeps the default
        // drawing.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 2;
            }
        });
        // The divider height is 20 design units, scaled to the screen by AutoLayoutUtils.
        setDividerHeight(AutoLayoutUtils.scaleSize(20));
        // The empty view fills the whole list area and is handed to the adapter for the state with
        // no collected items.
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyIcon(R.mipmap.ic_empty_collect);
        emptyViewCompt.setEmptyText("这个人有点懒，还没有收藏");
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        collectedAdapter.setEmptyView(emptyViewCompt);
        recyclerView.setAdapter(collectedAdapter);
        requestData();
        // The isRegistered guard stops a second register call, which EventBus rejects, if
        // outerInit runs again before onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Keeps the list in step with collect changes made elsewhere. The first entry whose news id
     * equals the event id is removed when the flag is false and left alone when it is true. The
     * loop stops at that first match either way.
     */
    @Subscribe
    public void onSubscribe(MasterIdFlag masterIdFlag) {
        if (collectedAdapter != null) {
            for (NewsEntity newsEntity : collectedAdapter.getData()) {
                if (newsEntity.getNewsId() == masterIdFlag.getId()) {
                    if (!masterIdFlag.getFlag()) {
                        collectedAdapter.remove(newsEntity);
                    }
                    break;
                }
            }
        }
    }


    /**
     * Pairs with the registration in outerInit, so events stop reaching this fragment once its
     * list view is gone.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Requests page mPage with a fixed page size of 10, which must match the full-page test in
     * onListLoaded. Each subscription goes to addSubscription so the base class can track it.
     */
    private void requestData() {
        RepoProvider.getInstance().getProfileRepo().getFavoriteList(mPage, 10)
                .subscribe(new RxSubscribe<List<NewsEntity>>() {
                    @Override
                    protected void _onNext(List<NewsEntity> newsEntities) {
                        onListLoaded(newsEntities);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                        // A failed first page just ends the refresh. A failed later page steps
                        // mPage back: failing on page 3 returns the counter to 2, so the next
                        // load-more asks for page 3 again. Load-more is then reported as still
                        // possible so that retry can happen.
                        if (mPage == 1)
                            refreshComplete();
                        else
                            mPage--;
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
     * Page 1 replaces the list and later pages append to it. A page of exactly 10 entries means
     * more may follow: 10 entries gives true, while 7 gives false and ends load-more.
     */
    private void onListLoaded(List<NewsEntity> newsEntities) {
        if (mPage == 1)
            collectedAdapter.clear();
        collectedAdapter.addAll(newsEntities);
        if (mPage == 1)
            refreshComplete();
        boolean hasItem = newsEntities.size() == 10;
        loadMoreFinish(hasItem, hasItem);
    }

    @Override
    protected void onRefreshBegin() {
        // Resetting the counter first makes onListLoaded clear the old rows when the answer
        // arrives.
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        // Advances the counter before the request; the error path in requestData undoes this on
        // failure.
        mPage++;
        requestData();
    }

    /**
     * Disables the tapped delete view and shows a loading state until the call completes, so
     * repeat taps cannot send overlapping requests. Both are undone in _onComplete.
     */
    private void deleteCollect(final NewsEntity entity, final View view) {
        view.setEnabled(false);
        showLoading();
        RepoProvider.getInstance().getIndexRepo().bigNewsfavorite(entity.getNewsId())
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onDeleteResult(entity, aBoolean);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        view.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * favored is the answer on whether the item is still favorited after the call. If it is false
     * the row is dropped and a success toast shows; if it is true the row stays and a failure
     * toast shows.
     */
    private void onDeleteResult(NewsEntity entity, boolean favored) {
        if (!favored) {
            collectedAdapter.remove(entity);
            ToastUtils.show(getContext(), "已取消收藏~");
        } else {
            String msg = "取消收藏失败~";
            ToastUtils.show(getContext(), msg);
        }
    }


    /**
     * Builds rows in code rather than from a layout resource, which is why the super constructor
     * gets 0 and the adapter registers itself as its own multi-type support.
     */
    private class CollectedAdapter extends QuickRecyclerAdapter<NewsEntity> implements MultiItemRecyclerTypeSupport<NewsEntity> {
        static final int TYPE_BOTTOM = 1;
        static final int TYPE_RIGHT = 2;

        CollectedAdapter() {
            super(0);
            setMultiItemTypeSupport(this);
        }

        @Override
        protected void onBindView(View itemView, int position, NewsEntity t) {

        }

        /**
         * Returns a white, full-width row of the matching kind; getMultiItemViewType only ever
         * yields these two types.
         */
        @Override
        public View getLayoutView(int type) {
            AutoLinearLayout view = null;
            switch (type) {
                case TYPE_BOTTOM:
                    view = new CollectImageBottomCompt(getContext());
                    view.setBackgroundColor(Color.WHITE);
                    view.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    ));
                    break;
                case TYPE_RIGHT:
                    view = new CollectImageRightCompt(getContext());
                    view.setBackgroundColor(Color.WHITE);
                    view.setLayoutParams(new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT
                    ));
                    break;
            }
            return view;
        }

        /**
         * Each row is put into delete mode, and its delete listener captures this entry t. A tap
         * on a recycled row therefore deletes the entry it is currently bound to.
         */
        @Override
        public void onBindViewMultiSupport(View itemView, int viewType, int position, final NewsEntity t) {
            switch (viewType) {
                case TYPE_BOTTOM:
                    if (itemView instanceof CollectImageBottomCompt) {
                        ((CollectImageBottomCompt) itemView).setDeleteMode();
                        ((CollectImageBottomCompt) itemView).setData(t);
                        ((CollectImageBottomCompt) itemView).setDeleteClickListener(new CollectImageBottomCompt.DeleteClickListener() {
                            @Override
                            public void onDelete(TextView collectView) {
                                deleteCollect(t, collectView);
                            }
                        });
                    }
                    break;
                case TYPE_RIGHT:
                    if (itemView instanceof CollectImageRightCompt) {
                        ((CollectImageRightCompt) itemView).setDeleteMode();
                        ((CollectImageRightCompt) itemView).setData(t);
                        ((CollectImageRightCompt) itemView).setDeleteClickListener(new CollectImageRightCompt.DeleteClickListener() {
                            @Override
                            public void onDelete(View collectView) {
                                deleteCollect(t, collectView);
                            }
                        });
                    }
                    break;
            }
        }

        @Override
        public int getMultiItemViewType(int position) {
            // An empty data list is answered before any index lookup, so mDatas.get is never
            // called on it.
            if (mDatas.isEmpty()) {
                return TYPE_BOTTOM;
            }
            NewsEntity newsEntity = mDatas.get(position);
            if (newsEntity != null) {
                List<String> imgs = newsEntity.getImages();
                if (!CollectionUtils.isEmpty(imgs)) {
                    if (imgs.size() > 1) {
                        return TYPE_BOTTOM;
                    }
                    if (imgs.size() > 0) {
                        return TYPE_RIGHT;
                    }
                }
            }

            return TYPE_BOTTOM;
        }
    }


}
