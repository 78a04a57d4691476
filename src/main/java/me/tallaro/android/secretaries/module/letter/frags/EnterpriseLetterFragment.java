/*
 * Shows recommendation letters of type "COMPANY" in a pull-to-refresh list, fetched ten per page
 * and opened in a detail screen on tap. Paging uses the inherited mPage: refresh and delete events
 * reset it to 1, and load-more raises it. EventBus delivers delete events, which reload from the
 * first page, and login events, which close the host activity. Registration happens in outerInit
 * and is removed in onDestroy.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.view.View;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.event.DeleteLetterEvent;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.acts.LetterDetailActivity;
import me.tallaro.android.secretaries.module.letter.view.LetterEnterpriseCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class EnterpriseLetterFragment extends CMPtrlRecyclerViewFragment {
    /**
     * Each row shows one letter entity and opens LetterDetailActivity with that letter's id when
     * tapped.
     */
    private QuickRecyclerAdapter<LetterEntity> mAdapter = new QuickRecyclerAdapter<LetterEntity>(R.layout.compt_letter_enterprise) {
        @Override
        protected void onBindView(View view, final int position, final LetterEntity entity) {
            // Binding is skipped for any row view that is not a LetterEnterpriseCompt.
            if (view instanceof LetterEnterpriseCompt) {
                LetterEnterpriseCompt compt = (LetterEnterpriseCompt) view;
                compt.setData(entity);
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LetterDetailActivity.intent(EnterpriseLetterFragment.this.getContext(), entity.getId());
                    }
                });
            }
        }
    };

    @Override
    protected void outerInit() {
        // The registration check stops a second outerInit from registering this fragment twice.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        setDividerHeight(2);
        setAdapter(mAdapter);
        setEmptyView(R.mipmap.ic_letter_empty, "暂时还没有收到推荐信噢");

        getData();
    }

    @Subscribe
    public void onMessageEvent(DeleteLetterEvent event) {
        // Only deletions of company letters trigger a reload, and the reload starts again from
        // page 1 so the removed item disappears.
        if (event.getLetterType().equals("COMPANY")) {
            mPage = 1;
            getData();
        }
    }

    @Subscribe
    public void onMessageEvent(LoginEvent event) {
        // Any login event finishes the host activity.
        getActivity().finish();
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        getData();
    }

    @Override
    protected void onLoadMore() {
        // The page number is raised before the request, and _onError lowers it again.
        mPage++;
        getData();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void getData() {
        // Asks for page mPage with a page size of 10; that size is also what handleLetters uses to
        // decide whether more pages exist.
        RepoProvider.getInstance().getLetterRepo().getRecommendedPersonV2("COMPANY", null, mPage, 10)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object o) {
                        handleLetters((List<LetterEntity>) o);
                    }

                    protected void handleLetters(List<LetterEntity> data) {
                        // Page 1 replaces the list contents and ends the refresh animation; later
                        // pages are appended.
                        if (mPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(data);
                        if (mPage == 1) {
                            refreshComplete();
                        }
                        // A full page suggests more may follow. For example, 10 items keeps
                        // load-more enabled, while 7 items turns it off.
                        boolean hasMore = data.size() == 10;
                        loadMoreFinish(hasMore, hasMore);
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        ToastUtils.show(EnterpriseLetterFragment.this.getContext(), error);
                        if (mPage == 1) {
                            refreshComplete();
                        } else {
                            // On a failed later page the count is lowered again, so the next
                            // load-more asks for the same page.
                            mPage--;
                        }
                        // Load-more stays enabled after an error so the user can try again.
                        loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to the base class through addSubscription.
                        addSubscription(d);
                    }
                });
    }
}
