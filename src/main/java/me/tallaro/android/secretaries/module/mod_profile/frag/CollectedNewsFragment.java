/*
 * Shows the user's favorited news as a paged, pull-to-refresh list where each entry can be
 * unfavorited. outerInit builds the adapter with a spacer header and an empty view, loads page 1
 * and registers on EventBus. requestData fetches pages of 10 using the base class's mPage, which
 * onRefreshBegin resets to 1 and onLoadMore increments; a failed page is rolled back. Entries
 * leave the list either through deleteCollect or when a NewsChangeEvent reports that a listed
 * item's favorite flag became 0. Rows use one of two views depending on how many images an entry
 * has.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.adapter.MultiItemRecyclerTypeSupport;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.NewsEntity;
import me.tallaro.android.base.event.NewsChangeEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.module.mod_profile.view.CollectImageBottomCompt;
import me.tallaro.android.secretaries.module.mod_profile.view.CollectImageRightCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CollectedNewsFragment extends CMPtrlRecyclerViewFragment {

    private CollectedAdapter collectedAdapter;

    /**
     * Registration happens after the first request is sent, and onDestroyView is where it is
     * removed.
     */
    @Override
    protected void outerInit() {
        collectedAdapter = new CollectedAdapter();
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 2 pixel gap below every row, including the last one.
                outRect.bottom = 2;
            }
        });
        // A plain view 18 dp tall, set as the header to space the first row away from the top.
        View headerView = new View(getContext());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, AutoLayoutUtils.dp(18));
        headerView.setLayoutParams(params);
        collectedAdapter.setHeaderView(headerView);
        EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("暂无收藏内容");
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        collectedAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(collectedAdapter);
        requestData();
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // outerInit from failing.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // Removes the news item from the list once it has been unfavorited
    @Subscribe
    public void onSubscribe(NewsChangeEvent event) {
        if(collectedAdapter != null) {
            List<NewsEntity> dataList = collectedAdapter.getData();
            // Only the first entry with a matching id is examined; breaking right after remove
            // also keeps the for-each loop from continuing over a list it just changed.
            for(NewsEntity entity : dataList) {
                if(entity.getNewsId() == event.getNewsId()) {
                    if(event.getFavoriteFlag() == 0) {
                        collectedAdapter.remove(entity);
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in outerInit so events stop reaching this fragment once its
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Requests page mPage with a page size of 10; the result either replaces the list (page 1) or
     * is appended to it.
     */
    private void requestData() {
        RepoProvider.getInstance().getProfileRepo().getFavoriteList(mPage, 10).subscribe(new RxSubscribe<List<NewsEntity>>() {
            @Override
            protected void _onNext(List<NewsEntity> newsEntities) {
                handleListResult(newsEntities);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                // On a failed later page mPage is stepped back so the next load-more asks for the
                // same page again; for example a failure on page 3 sets mPage to 2, and onLoadMore
                // moves it back to 3.
                if (mPage == 1) refreshComplete();
                else mPage--;
                // Passes true for both flags, the same as a full page does in handleListResult, so
                // paging stays open after an error.
                CollectedNewsFragment.this.loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void handleListResult(List<NewsEntity> value) {
                if (mPage == 1) {
                    collectedAdapter.clear();
                }
                collectedAdapter.addAll(value);
                if (mPage == 1) refreshComplete();
                // Only a full page of 10 signals more data: 7 items ends paging, while exactly 10
                // on the last page leads to one more request that comes back short.
                boolean hasMore = value.size() == 10;
                loadMoreFinish(hasMore, hasMore);
            }
        });
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        requestData();
    }

    @Override
    protected void onLoadMore() {
        mPage++;
        requestData();
    }

    /**
     * The tapped view is disabled for the length of the request and enabled again in _onComplete,
     * which blocks repeated taps on the same row.
     */
    private void deleteCollect(final NewsEntity entity, View v) {
        v.setEnabled(false);
        showLoading();
        RepoProvider.getInstance().getIndexRepo().bigNewsfavorite(entity.getNewsId()).subscribe(new RxSubscribe<Boolean>() {

            @Override
            protected void _onNext(Boolean aBoolean) {
                handleCancelResult(aBoolean);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
                v.setEnabled(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            // A false result means the item is no longer a favorite
            protected void handleCancelResult(Boolean value) {
                if (!value) {
                    collectedAdapter.remove(entity);
                    ToastUtils.show(getContext(), "已取消收藏~");
                } else {
                    // A true result is reported through _onError with a fixed message, so it shows
                    // the same toast as a network failure.
                    _onError("", "取消收藏失败~");
                }
            }
        });
    }

    /**
     * Rows are built per view type in getLayoutView rather than inflated from a layout, which is
     * why the layout id given to the base class is 0.
     */
    private class CollectedAdapter extends QuickRecyclerAdapter<NewsEntity> implements MultiItemRecyclerTypeSupport<NewsEntity> {

        static final int TYPE_BOTTOM = 1;
        static final int TYPE_RIGHT = 2;

        CollectedAdapter() {
            super(0);
            setMultiItemTypeSupport(this);
        }

        @Override
        public View getLayoutView(int viewType) {
            AutoLinearLayout autoLinearLayout = null;
            switch (viewType) {
                case TYPE_BOTTOM:
                    autoLinearLayout = new CollectImageBottomCompt(CollectedNewsFragment.this.getContext());
                    autoLinearLayout.setBackgroundColor(Color.WHITE);
                    autoLinearLayout.setLayoutParams(new FrameLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
                case TYPE_RIGHT:
                    autoLinearLayout = new CollectImageRightCompt(CollectedNewsFragment.this.getContext());
                    autoLinearLayout.setBackgroundColor(Color.WHITE);
                    autoLinearLayout.setLayoutParams(new FrameLayout.LayoutParams
                            (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    break;
            }
            // A view type other than the two constants returns null.
            return autoLinearLayout;
        }

        // Several images go below the text, a single image to its right
        @Override
        public int getMultiItemViewType(int position) {
            // Entries with no image list, an empty one, or a null entry also fall back to
            // TYPE_BOTTOM; for example 3 images give TYPE_BOTTOM, 1 gives TYPE_RIGHT and 0 gives
            // TYPE_BOTTOM.
            if(mDatas.isEmpty()) return TYPE_BOTTOM;
            NewsEntity entity = mDatas.get(position);
            if(entity != null) {
                List<String> images = entity.getImages();
                if(!CollectionUtils.isEmpty(images)) {
                    if(images.size() > 1) {
                        return TYPE_BOTTOM;
                    } else if(images.size() > 0) {
                        return TYPE_RIGHT;
                    }
                }
            }
            return TYPE_BOTTOM;
        }

        @Override
        public void onBindViewMultiSupport(View convertView, int viewType, final int position, final NewsEntity data) {
            switch (viewType) {
                case TYPE_BOTTOM:
                    if(convertView instanceof CollectImageBottomCompt) {
                        ((CollectImageBottomCompt)convertView).setDeleteMode();
                        ((CollectImageBottomCompt)convertView).setData(data);
                        ((CollectImageBottomCompt)convertView).setDeleteClickListener(new CollectImageBottomCompt.DeleteClickListener() {
                            @Override
                            public void onDelete(TextView v) {
                                deleteCollect(data, v);
                            }
                        });
                    }
                    break;
                case TYPE_RIGHT:
                    if(convertView instanceof CollectImageRightCompt) {
                        ((CollectImageRightCompt)convertView).setDeleteMode();
                        ((CollectImageRightCompt)convertView).setData(data);
                        ((CollectImageRightCompt)convertView).setDeleteClickListener(new CollectImageRightCompt.DeleteClickListener() {
                            @Override
                            public void onDelete(View v) {
                                deleteCollect(data, v);
                            }
                        });
                    }
                    break;
            }
        }

        /**
         * Left empty; all row binding in this adapter is written in onBindViewMultiSupport.
         */
        @Override
        protected void onBindView(View convertView, int position, NewsEntity data) {

        }
    }
}
