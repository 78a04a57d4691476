/*
 * Lists the user's personal evaluations ten per page, using the pull-to-refresh and load-more
 * support of CMPtrlRecyclerViewFragment and its shared mPage counter. Each row opens
 * PersonEvaluationDetailActivity with the whole entity as the "extra" parcelable. Refresh,
 * load-more and the IdFlagHolder and ComplaintSentEvent events from the detail screen all go
 * through requestData. On page 1 it replaces the list, and on later pages it appends.
 */
package me.tallaro.android.secretaries.app.frag;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.profile.PersonEvaluationEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.PersonEvaluationDetailActivity;
import me.tallaro.android.secretaries.app.event.ComplaintSentEvent;
import me.tallaro.android.secretaries.app.event.IdFlagHolder;
import me.tallaro.android.secretaries.module.profile.view.PersonEvaluatedCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人评价
 **/
public class PersonEvaluationFrag extends CMPtrlRecyclerViewFragment {

    /**
     * Its empty view shows the no-evaluations text whenever the list is empty.
     */
    private QuickRecyclerAdapter<PersonEvaluationEntity> personAdapter;

    @Override
    protected void outerInit() {
        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyText(getString(R.string.evaluated_empty));
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        personAdapter = new QuickRecyclerAdapter<PersonEvaluationEntity>(R.layout.item_evaluation_person) {
            @Override
            protected void onBindView(View itemView, int position, final PersonEvaluationEntity data) {
                // Casts the item root, so item_evaluation_person must inflate a
                // PersonEvaluatedCompt.
                PersonEvaluatedCompt layout = ((PersonEvaluatedCompt) itemView);
                // Converts 30 design units to pixels through AutoLayoutUtils and applies them as
                // equal top and bottom padding.
                int padding = AutoLayoutUtils.getPxWidth(30);
                layout.setPadding(0, padding, 0, padding);
                layout.setData(data);
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PersonEvaluationFrag.this.getContext(), PersonEvaluationDetailActivity.class);
                        // The detail fragment reads this same "extra" key.
                        intent.putExtra("extra", data);
                        PersonEvaluationFrag.this.startActivity(intent);
                    }
                });
            }
        };
        personAdapter.setEmptyView(emptyViewCompt);

        recyclerView.setAdapter(personAdapter);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.line));
        recyclerView.addItemDecoration(decoration);

        // Loads the first page as soon as the list is set up.
        requestData();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe
    public void onSubscribe(IdFlagHolder event) {
        if (event != null) {
            // Resetting to page 1 makes showEvaluations clear the list and refill it with fresh
            // data.
            mPage = 1;
            requestData();
        }
    }

    @Subscribe
    public void onSubscribe(ComplaintSentEvent event) {
        if (event != null) {
            mPage = 1;
            requestData();
        }
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        requestData();
    }

    private void requestData() {
        RepoProvider.getInstance().getProfileRepo().getTreatyEvaluates(mPage, 10).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                showEvaluations((List<PersonEvaluationEntity>) o);
            }

            protected void showEvaluations(List<PersonEvaluationEntity> list) {
                // Page 1 replaces the contents, and later pages are appended.
                if (mPage == 1) personAdapter.clear();
                personAdapter.addAll(list);
                if (mPage == 1) refreshComplete();
                // A full page of 10 is taken to mean more may follow. For example, 7 items gives
                // false and load-more stops, while 10 items keeps it enabled.
                boolean hasLoaded = list.size() == 10;
                loadMoreFinish(hasLoaded, hasLoaded);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                if (mPage == 1) refreshComplete();
                else mPage--;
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
        // The page number goes up before the request. _onError undoes this if the request fails.
        mPage++;
        requestData();
    }
}
