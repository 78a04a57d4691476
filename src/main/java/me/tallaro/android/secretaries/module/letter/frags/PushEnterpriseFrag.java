/*
 * Lists recruitment demands pushed to companies, fetched ten per page from the letter repository
 * into a recycler list that has an empty-state view. Tapping a row opens SelectLetterActivity and
 * passes the row's recommend type and id as the "letter_type" and "demand_id" extras, which
 * SelectLetterFrag reads back. Pull-to-refresh, load-more and a LoginEvent each reset or advance
 * the shared mPage counter and then call requestData, whose callback uses mPage to decide whether
 * to replace or append rows. outerInit registers the fragment on the default EventBus and
 * onDestroy unregisters it; an EmptyPlaceholder event finishes the host activity.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.LineDecoration;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.letter.PushCompanyEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.common.EmptyPlaceholder;
import me.tallaro.android.secretaries.module.letter.acts.SelectLetterActivity;
import me.tallaro.android.secretaries.module.letter.view.PushEnterpriseCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 推送给企业的招聘信息
 */
public class PushEnterpriseFrag extends CMPtrlRecyclerViewFragment {

    QuickRecyclerAdapter<PushCompanyEntity> adapter;

    @Override
    protected void outerInit() {
        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setEmptyIcon(R.mipmap.bg_letter_img);
        compt.setEmptyText(getString(R.string.letter_push_enterprise_empty));
        // -1 is MATCH_PARENT in both directions, so the empty view fills the whole list area.
        compt.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        adapter = new QuickRecyclerAdapter<PushCompanyEntity>(R.layout.compt_push_enterprise) {
            @Override
            protected void onBindView(View view, int position, final PushCompanyEntity entity) {
                // Data is bound only when the inflated root is a PushEnterpriseCompt; any other
                // view type skips binding instead of failing the cast.
                if (view instanceof PushEnterpriseCompt) {
                    ((PushEnterpriseCompt) view).setData(entity);
                }

                // The listener is replaced on every bind, so a recycled row always opens the
                // entity at its current position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(PushEnterpriseFrag.this.getContext(), SelectLetterActivity.class);
                        // These extra keys must match the ones SelectLetterFrag.outerInit reads.
                        intent.putExtra("letter_type", entity.getRecommentType());
                        intent.putExtra("demand_id", entity.getId());
                        startActivity(intent);
                    }
                });
            }
        };

        adapter.setEmptyView(compt);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineDecoration(getContext()));
        // Only the first load and the LoginEvent reload show the loading indicator; refresh and
        // load-more pass false.
        requestData(true);

        // The check avoids a second registration if outerInit runs again, because EventBus throws
        // when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onScubscribe(EmptyPlaceholder event) {
        // SelectLetterFrag posts EmptyPlaceholder after a successful send, which closes this
        // screen as well.
        getActivity().finish();
    }

    @Subscribe
    public void onScubscribe(LoginEvent event) {
        // After a login the list reloads from the first page.
        mPage = 1;
        requestData(true);
    }


    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        requestData(false);
    }

    private void requestData(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        // The page size of 10 must match the hasMore test in handleList.
        RepoProvider.getInstance().getLetterRepo().demands("", mPage, 10).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleList((List<PushCompanyEntity>) o);
            }

            protected void handleList(List<PushCompanyEntity> list) {
                // Page 1 replaces the rows; any later page is appended.
                if (mPage == 1) {
                    adapter.clear();
                }
                adapter.addAll(list);
                if (mPage == 1) {
                    refreshComplete();
                }
                // A full page of 10 means more may follow, while 7 marks the last page; when the
                // total is an exact multiple of 10, one extra empty page is requested.
                boolean hasMore = list.size() == 10;
                loadMoreFinish(hasMore, hasMore);

            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
                if (mPage == 1) {
                    refreshComplete();
                } else {
                    // A failed load-more rolls the page back, so the retry asks for the same page:
                    // if page 3 fails, mPage returns to 2 and the next onLoadMore asks for 3
                    // again.
                    mPage--;
                }
                // Passes the same flags as a full page, so a failed request does not count as the
                // end of the list.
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
        // The page is advanced before the request; _onError undoes this if the request fails.
        mPage++;
        requestData(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in outerInit, so finished fragments receive no more events.
        EventBus.getDefault().unregister(this);
    }
}
