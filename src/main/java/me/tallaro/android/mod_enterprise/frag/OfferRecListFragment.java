/*
 * Shows one page-by-page list of offer records, filtered by the type code the fragment was created
 * with. outerInit builds the adapter, decorations and empty view and then requests page 1.
 * Refresh, load-more and (for the EVALUATE type) becoming visible all go through getList, which
 * shares the mPage counter with onListLoaded and the error handler. Each row can open the offer's
 * details, start an evaluation, place a call or send an SMS. EvaluationEvent posts on the EventBus
 * mark matching loaded records as evaluated.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.enterprise.OfferRecordEntity;
import me.tallaro.android.base.event.EvaluationEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.SmsUtils;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.acts.EvaluationActivity;
import me.tallaro.android.mod_enterprise.acts.OfferDetailActivity;
import me.tallaro.android.mod_enterprise.view.InterAppointRecordCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Offer记录列表
 */

public class OfferRecListFragment extends CMPtrlRecyclerViewFragment{

    /**
     * The list is handed to the adapter once in outerInit; after that, rows change only through
     * the adapter's clear and addAll.
     */
    private QuickRecyclerAdapter<OfferRecordEntity> mAdapter;
    private List<OfferRecordEntity> mList;
    /**
     * Read from the arguments. It is passed to offerList as the filter, picks the SMS behaviour in
     * onMessage, and turns on reload-on-visible in setUserVisibleHint.
     */
    private String typeCode;

    /**
     * The type travels in the argument bundle rather than a field, so outerInit can read it back
     * from getArguments after the fragment is recreated.
     */
    public static OfferRecListFragment newInstance(String type){
        Bundle args = new Bundle();
        args.putString("typeCode", type);
        OfferRecListFragment offerListFragment = new OfferRecListFragment();
        offerListFragment.setArguments(args);
        return offerListFragment;
    }

    @Override
    protected void outerInit() {
        // Assumes the fragment was built through newInstance; without arguments getArguments()
        // returns null here.
        typeCode = getArguments().getString("typeCode");
        mList = new ArrayList<>();
        mAdapter = new QuickRecyclerAdapter<OfferRecordEntity>(R.layout.compt_inter_appoint_record) {
            @Override
            protected void onBindView(View view, final int position, final OfferRecordEntity entity) {
                // The type check binds data and listeners only when the inflated row root is the
                // record component. Any other view is left unbound.
                if (view instanceof InterAppointRecordCompt) {
                    InterAppointRecordCompt compt = (InterAppointRecordCompt) view;
                    compt.setOfferData(entity);

                    // Listeners are replaced on every bind, so a recycled row always acts on the
                    // entity now bound to it, not on a stale one.
                    compt.setOnItemTypeListener(new InterAppointRecordCompt.OnItemTypeListener() {
                        @Override
                        public void onEvaluate() {
                            Intent intent=new Intent(getContext(), EvaluationActivity.class);
                            // The record id sent here is the value onMessageEvent later compares
                            // with an EvaluationEvent's evaluation id.
                            intent.putExtra("type","type_offer");
                            intent.putExtra("evaluation_id",entity.getId());
                            startActivity(intent);
                        }

                        @Override
                        public void onPhone() {
                            PhoneUtils.call(getContext(), entity.getPhone());
                        }

                        @Override
                        public void onMessage() {
                            // On the EVALUATE tab the SMS screen opens with an empty body. Every
                            // other tab first fetches the message text from the server in
                            // getSmsMessage.
                            if ("EVALUATE".equals(typeCode))
                                SmsUtils.sendSms(getContext(), entity.getPhone(), "");
                            else
                                getSmsMessage(entity.getPhone(), entity.getId());
                        }
                    });
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), OfferDetailActivity.class);
                            intent.putExtra("extra_offer_id", entity.getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        };

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds AutoLayoutUtils.scaleSize(20) of space below every item, header included. onDraw
        // only defers to the default.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AutoLayoutUtils.scaleSize(20);
            }
        });

        // An empty WRAP_CONTENT view set as the adapter header.
        View headerView = new View(getContext());
        headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setHeaderView(headerView);
        // Shows the no_appoint text through the adapter's empty view.
        EmptyViewCompt emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText(getString(me.tallaro.android.mod_enterprise.R.string.no_appoint));
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDataList(mList);

        getList();
    }

    @Override
    protected void onRefreshBegin() {
        // Going back to page 1 makes onListLoaded clear the old rows before adding the new ones.
        mPage=1;
        getList();
    }

    @Override
    protected void onLoadMore() {
        // The page is incremented before the request. If the request fails, _onError rolls it
        // back.
        mPage++;
        getList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the EVALUATE tab reloads from page 1 each time it becomes visible. Other tabs load
        // once in outerInit and then only on refresh or load-more.
        if (isVisibleToUser&&"EVALUATE".equals(typeCode)) {
            mPage=1;
            getList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration check avoids registering twice. The matching unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(EvaluationEvent event){
        // Scans every loaded record. Each one whose id equals the event's evaluation id is marked
        // evaluated, gets the event's value as its content, and triggers a full redraw.
        for (int i=0;i<mAdapter.getData().size();i++){
            if (mAdapter.getData().get(i).getId()==event.getEvaluationId()){
                OfferRecordEntity entity=mAdapter.getData().get(i);
                entity.setEvaluate(true);
                entity.setEvaluateContent(event.getEvaluationValue());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getList(){
        // Requests pages of 10. onListLoaded uses the same 10 to decide whether another page
        // exists.
        RepoProvider.getInstance().getEnterpriseRepo().offerList(typeCode, mPage, 10)
                .subscribe(new RxSubscribe<List<OfferRecordEntity>>() {
                    @Override
                    protected void _onNext(List<OfferRecordEntity> offerRecordEntities) {
                        onListLoaded(offerRecordEntities);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(),msg);
                        // A failure on page 1 only ends the refresh. A failure on a later page
                        // undoes the increment from onLoadMore. For example, if page 3 fails,
                        // mPage drops back to 2 and the next load-more asks for page 3 again.
                        if (mPage==1)
                            refreshComplete();
                        else
                            mPage--;
                        loadMoreFinish(true, true);
                    }

                    @Override
                    protected void _onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }
                });
    }

    protected void onListLoaded(List<OfferRecordEntity> result) {
        // Page 1 replaces the list, while later pages append. For example, a refresh that returns
        // 10 rows leaves exactly 10, and then page 2 returning 4 rows brings the total to 14.
        if (mPage == 1) {
            mAdapter.clear();
        }
        mAdapter.addAll(result);
        if (mPage == 1)
            refreshComplete();

        // Only a full page counts as having more. With 10 rows both flags are true, and with 4 (or
        // 0) both are false.
        boolean hasMore = result.size() == 10;
        loadMoreFinish(hasMore, hasMore);
    }

    /**
     * Shows a loading indicator, fetches the server-built SMS text for this offer, then opens a
     * group SMS addressed only to this phone number.
     */
    private void getSmsMessage(final String phone,final long offerId){
        showLoading();
        RepoProvider.getInstance().getEnterpriseRepo().getOfferSmsMessage(offerId)
                .subscribe(new RxSubscribe<String>() {
                    @Override
                    protected void _onNext(String s) {
                        onSmsLoaded(s);
                    }

                    protected void onSmsLoaded(String result) {
                        // sendGroupSms takes a list of numbers, so the single phone number is
                        // wrapped in a one-element list.
                        ArrayList<String> numList = new ArrayList<>();
                        numList.add(phone);
                        SmsUtils.sendGroupSms(getContext(), numList, result);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(),msg);
                    }

                    @Override
                    protected void _onComplete() {
                        // The loading indicator is dismissed here in the completion callback.
                        dismissLoading();
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscription(disposable);
                    }
                });
    }
}
