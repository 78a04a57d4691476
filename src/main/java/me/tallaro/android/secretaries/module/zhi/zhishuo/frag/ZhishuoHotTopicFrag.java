/*
 * Shows a paged, pull-to-refresh list of hot topics fetched ten at a time from the Zhishuo
 * repository. outerInit builds the adapter and its empty view, then requests the current page.
 * onRefreshBegin resets mPage to 1 and onLoadMore advances it before fetching, and the response
 * callback clears or appends rows depending on mPage. Tapping a row either returns the topic name
 * to the calling activity or opens the search screen, chosen by a launch argument. getTop5Data
 * exposes up to the first five loaded rows.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.frag;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoHotTopicItemEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhishuoHotTopicCompt;

public class ZhishuoHotTopicFrag extends CMPtrlRecyclerViewFragment {

    private QuickRecyclerAdapter<ZhishuoHotTopicItemEntity> mAdapter;
    /**
     * True when the fragment was launched to pick a topic, so taps return the name instead of
     * navigating. It is read once from the arguments and stays false when there are none.
     */
    private boolean mIsReturnTopic;

    @Override
    protected void outerInit() {
        if (getArguments() != null) {
            mIsReturnTopic = getArguments().getBoolean("extra_is_return_topic", false);
        }
        mAdapter = new QuickRecyclerAdapter<ZhishuoHotTopicItemEntity>(R.layout.compt_zhishuo_hot_topic) {
            @Override
            protected void onBindView(View view, int position, final ZhishuoHotTopicItemEntity entity) {
                ZhishuoHotTopicCompt compt = (ZhishuoHotTopicCompt) view;
                // With 3 rows, position 2 gives 2 >= 2, so it is true. setData receives the
                // negation, so only the final row gets false.
                final boolean isLast = position >= mAdapter.getData().size() - 1;
                if (entity != null) {
                    // The rank is written into the entity 1-based on every bind, so row 0 gets 1.
                    // A null entity skips this but is still passed to setData.
                    entity.setPosition(position + 1);
                }
                compt.setData(entity, !isLast);
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In picker mode the name goes back under "extra_topic_name" with
                        // RESULT_OK, and finishing delivers it to the caller. This needs
                        // getActivity() to be non-null at click time.
                        if (mIsReturnTopic) {
                            Intent intent = new Intent();
                            intent.putExtra("extra_topic_name", entity.getThemeName());
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            Intent intent = new Intent(getActivity(), ZhishuoSearchActivity.class);
                            intent.putExtra("extra_topic_name", entity.getThemeName());
                            startActivity(intent);
                        }
                    }
                });
            }
        };
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyText("暂无热门话题");
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyViewCompt);
        recyclerView.setAdapter(mAdapter);
        // The first fetch runs only after the adapter is attached, so handleTopics always has an
        // adapter to fill.
        getHotTopic();
    }

    private void getHotTopic() {
        // The page size 10 must match the 10 in handleTopics. A page returning fewer than 10 items
        // is treated as the end of the list.
        RepoProvider.getInstance().getZhishuoRepo().hotTopics(mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getActivity(), message, 1);
                        // A failed load-more rolls mPage back so the next onLoadMore asks for the
                        // same page again. For example, if page 3 fails, mPage returns to 2 and
                        // the next attempt requests 3. A failed first page only shows a toast.
                        if (mPage > 1) {
                            mPage--;
                            loadMoreFinish(false, true);
                        }
                    }

                    @Override
                    protected void _onNext(Object o) {
                        // The emitted object is cast unchecked to a list of entities, and any
                        // other type would fail here.
                        List<ZhishuoHotTopicItemEntity> list = (List<ZhishuoHotTopicItemEntity>) o;
                        handleTopics(list);
                    }

                    @Override
                    protected void _onComplete() {
                        refreshComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }

                    // Page 1 clears the old rows so a refresh replaces them, and isLast can only
                    // become true when page 1 is empty. For example, a first page of 10 items
                    // calls loadMoreFinish(false, true), and a second page of 4 calls
                    // loadMoreFinish(false, false). An empty later page leaves noMore true.
                    protected void handleTopics(List<ZhishuoHotTopicItemEntity> entities) {
                        boolean isLast = false;
                        if (mPage == 1) {
                            mAdapter.clear();
                            isLast = ListUtils.isEmpty(entities);
                        }
                        boolean noMore = true;
                        if (!ListUtils.isEmpty(entities)) {
                            mAdapter.addAll(entities);
                            noMore = entities.size() < 10;
                        }
                        loadMoreFinish(isLast, !noMore);
                    }
                });
    }

    @Override
    protected void onRefreshBegin() {
        // Resetting to 1 makes handleTopics clear the adapter before adding the fresh rows.
        mPage = 1;
        getHotTopic();
    }

    @Override
    protected void onLoadMore() {
        // The page is incremented before the request, and _onError undoes the increment if the
        // request fails.
        mPage++;
        getHotTopic();
    }


    /**
     * Returns null rather than an empty list when nothing is loaded. Otherwise it returns a new
     * list of the first min(5, size) entities, so 3 loaded gives 3 and 12 loaded gives the first
     * 5. The list is separate from the adapter's, but the entities inside are shared.
     */
    public ArrayList<ZhishuoHotTopicItemEntity> getTop5Data() {
        ArrayList<ZhishuoHotTopicItemEntity> data = null;
        if (mAdapter != null && !ListUtils.isEmpty(mAdapter.getData())) {
            data = new ArrayList<>();
            if (mAdapter.getData().size() >= 5) {
                data.addAll(mAdapter.getData().subList(0, 5));
            } else {
                data.addAll(mAdapter.getData());
            }
        }
        return data;
    }
}
