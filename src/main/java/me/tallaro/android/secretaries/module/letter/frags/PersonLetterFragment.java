/*
 * Lists "PERSON" letters page by page, ten per page, with pull to refresh and load more, and opens
 * LetterDetailActivity for a tapped row. outerInit registers with EventBus, sets up the list and
 * loads page 1. A refresh resets mPage to 1 and a load more increments it, then each calls
 * getData. A DeleteLetterEvent of type "PERSON" reloads page 1, a LoginEvent closes the host
 * activity, and onDestroy unregisters.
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
import me.tallaro.android.secretaries.module.letter.view.LetterPersonCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人推荐信
 */

public class PersonLetterFragment extends CMPtrlRecyclerViewFragment {


    private QuickRecyclerAdapter<LetterEntity> mAdapter = new QuickRecyclerAdapter<LetterEntity>(R.layout.compt_letter_person) {
        @Override
        protected void onBindView(View view, int i, final LetterEntity entity) {
            if (view instanceof LetterPersonCompt) {
                LetterPersonCompt compt = (LetterPersonCompt) view;
                compt.setData(entity);
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LetterDetailActivity.intent(getContext(), entity.getId());
                    }
                });
            }

        }
    };

    @Override
    protected void outerInit() {
        // Registration is guarded so that a repeated outerInit does not register twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setDividerHeight(2);
        setAdapter(mAdapter);
        setEmptyView(R.mipmap.ic_letter_empty,"暂时还没有收到推荐信噢");
        getData();

    }

    @Subscribe
    public void onMessageEvent(DeleteLetterEvent event) {
        // Only person letters trigger a reload; deletes of enterprise letters are ignored here.
        if (event.getLetterType().equals("PERSON")) {
            mPage = 1;
            getData();
        }

    }

    @Subscribe
    public void onMessageEvent(LoginEvent event) {
        getActivity().finish();
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        getData();
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before fetching; the error handler steps it back so that a failed
        // load more can retry the same page.
        mPage++;
        getData();
    }


    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
     /**
     * 获取个人推荐信列表
     */
    private void getData() {
        // Fetches page mPage with a page size of 10; this 10 must match the full-page check in
        // showList.
        RepoProvider.getInstance().getLetterRepo().getRecommendedPersonV2("PERSON", null, mPage, 10).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                showList((List<LetterEntity>) o);
            }

            @Override
            protected void _onError(String reason, String msg) {
                ToastUtils.show(getContext(), msg);
                // On an error, page 1 ends the refresh indicator while a later page is rolled
                // back; load more stays enabled in both cases.
                if (mPage == 1) refreshComplete();
                else mPage--;
                loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            // Page 1 replaces the list and later pages append. A page of exactly 10 rows means
            // more may exist. For example, 23 letters arrive as 10, 10 and 3, and the third page
            // turns load more off. When the total is a multiple of 10, one extra request returns
            // an empty page before load more stops.
            protected void showList(List<LetterEntity> letterEntities) {
                if (mPage == 1) mAdapter.clear();
                mAdapter.addAll(letterEntities);
                if (mPage == 1) refreshComplete();
                boolean hasMore = false;
                if (letterEntities.size() == 10) {
                    hasMore = true;
                }
                loadMoreFinish(hasMore, hasMore);
            }
        });
    }

}
