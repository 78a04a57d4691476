/*
 * Shows system messages in a pull-to-refresh recycler list, ten per page. outerInit builds the
 * adapter, empty view and divider, then loads. Refresh resets mPage to one and load-more advances
 * it. requestData fetches the page with the fixed sys type and then clears or appends rows, or
 * steps the page back on failure, in the same way as the comment lists.
 */
package me.tallaro.android.secretaries.module.message.frags;

import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.LineDecoration;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.message.MessageEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.message.view.SystemMessageCompt;

public class SystemMessageFragment extends CMPtrlRecyclerViewFragment {

    QuickRecyclerAdapter<MessageEntity> adapter;

    @Override
    protected void outerInit() {
        // The empty view keeps EmptyViewCompt's own icon and text; only its size is set, so that
        // it fills the list.
        final EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adapter = new QuickRecyclerAdapter<MessageEntity>(R.layout.item_system_message) {
            @Override
            protected void onBindView(View view, int position, MessageEntity entity) {
                // Scales a 30-unit padding to the screen on every bind and applies it to all four
                // sides, so recycled rows always get the same padding.
                int padding = AutoLayoutUtils.scaleSize(30);
                view.setPadding(padding, padding, padding, padding);
                if (view instanceof SystemMessageCompt) {
                    ((SystemMessageCompt) view).setData(entity);
                }
            }
        };
        adapter.setEmptyView(compt);
        recyclerView.setAdapter(adapter);
        // Draws divider lines between rows.
        recyclerView.addItemDecoration(new LineDecoration(getContext()));
        requestData();
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        requestData();
    }

    private void requestData() {
        // Same repository call as the comment lists, with the system kind and a page size of 10.
        RepoProvider.getInstance().getMessageRepo().newPoint_newpoints("sys", mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        showSystemMessageList((List<MessageEntity>) o);
                    }

                    protected void showSystemMessageList(List<MessageEntity> list) {
                        if (mPage == 1) {
                            adapter.clear();
                        }
                        adapter.addAll(list);
                        if (mPage == 1) {
                            refreshComplete();
                        }
                        // Fewer than 10 items marks the last page, which turns load-more off.
                        boolean hasMore = list.size() == 10;
                        loadMoreFinish(hasMore,hasMore);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // Shows the error first; then page one ends the refresh, while a later
                        // page steps back so load-more retries it.
                        ToastUtils.show(getContext(), message);
                        if (mPage == 1) {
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

    @Override
    protected void onLoadMore() {
        // Moves to the next page; a failed request moves it back.
        mPage++;
        requestData();
    }
}
