/*
 * Shows a paged list of interview appointments for one status code that is passed in as an
 * argument. outerInit builds the adapter, in which each row can open evaluation, call, text, or
 * open the detail screen, and then it loads the first page. Pull-to-refresh resets mPage to 1 and
 * load-more increments it. getList fetches 10 items per page and replaces the data on page 1 or
 * appends it otherwise. An EventBus subscription marks items as evaluated when an EvaluationEvent
 * arrives with a matching id. The EVALUATE tab reloads from page 1 each time it becomes visible.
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
import me.tallaro.android.base.entity.enterprise.InterviewAppointEntity;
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
import me.tallaro.android.mod_enterprise.acts.InterviewDetailActivity;
import me.tallaro.android.mod_enterprise.view.InterAppointRecordCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InterAppointRecListFragment extends CMPtrlRecyclerViewFragment {
    private List<InterviewAppointEntity> mList;
    private QuickRecyclerAdapter<InterviewAppointEntity> mAdapter;
    /**
     * The status code sent to the list request. It also switches the SMS behaviour and the
     * reload-on-visible behaviour when it equals "EVALUATE".
     */
    private String typeCode;

    /**
     * Stores the type in the arguments Bundle so that it survives fragment recreation; outerInit
     * reads it back from there.
     */
    public static InterAppointRecListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("typeCode", type);
        InterAppointRecListFragment fragment = new InterAppointRecListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void outerInit() {
        // The fragment must be created through newInstance, otherwise getArguments returns null
        // and this line throws.
        typeCode = getArguments().getString("typeCode");
        mList = new ArrayList<>();
        mAdapter = new QuickRecyclerAdapter<InterviewAppointEntity>(R.layout.compt_inter_appoint_record) {
            @Override
            protected void onBindView(View view, int position, final InterviewAppointEntity entity) {
                // Rows are bound only when the inflated layout's root is an
                // InterAppointRecordCompt; any other view gets no data or listeners.
                if (view instanceof InterAppointRecordCompt) {
                    InterAppointRecordCompt compt = (InterAppointRecordCompt) view;
                    compt.setInterviewData(entity);
                    compt.setOnItemTypeListener(new InterAppointRecordCompt.OnItemTypeListener() {
                        @Override
                        public void onEvaluate() {
                            Intent intent = new Intent(getContext(), EvaluationActivity.class);
                            intent.putExtra("type", "type_interview");
                            intent.putExtra("evaluation_id", entity.getId());
                            startActivity(intent);
                        }

                        @Override
                        public void onPhone() {
                            PhoneUtils.callPhone(getContext(), entity.getPhone());
                        }

                        @Override
                        public void onMessage() {
                            // On the EVALUATE tab the composer opens with an empty body. On other
                            // tabs the message text is first fetched from the server for this
                            // appointment's id.
                            if ("EVALUATE".equals(typeCode)) {
                                SmsUtils.sendSms(getContext(), entity.getPhone(), "");
                            }else {
                                getSmsMessage(entity.getPhone(),entity.getId());
                            }
                        }
                    });
                    // Tapping the row itself, rather than one of its buttons, opens the interview
                    // detail screen with the appointment id.
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), InterviewDetailActivity.class);
                            intent.putExtra("extra_offer_id", entity.getId());
                            startActivity(intent);
                        }
                    });
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every child gets a 20 dp bottom gap, converted to pixels by AutoLayoutUtils.
                outRect.bottom = AutoLayoutUtils.dp(20);
            }
        });

        View view = new View(getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter.setHeaderView(view);
        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setEmptyText(getString(R.string.no_appoint));
        compt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter shows this view, with the no_appoint text, when it has no items.
        mAdapter.setEmptyView(compt);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDataList(mList);
        getList();
    }

    @Override
    protected void onRefreshBegin() {
        // Resetting mPage to 1 makes onListLoaded clear the old items before adding the fresh
        // ones.
        mPage = 1;
        getList();
    }

    @Override
    protected void onLoadMore() {
        // The page number is advanced before the request; _onError moves it back if the request
        // fails.
        mPage++;
        getList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before outerInit has read typeCode. The null check comes from
        // "EVALUATE".equals, which is simply false for null, so no request is made early.
        if (isVisibleToUser && "EVALUATE".equals(typeCode)) {
            mPage = 1;
            getList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber is registered twice, so the check keeps a
        // repeated onCreate from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(EvaluationEvent event) {
        // The loop does not stop at the first match, so every item with the event's id is updated,
        // and the adapter is notified once per match.
        for (int i = 0; i < mAdapter.getData().size(); i++) {
            if (mAdapter.getData().get(i).getId() == event.getEvaluationId()) {
                InterviewAppointEntity entity = mAdapter.getData().get(i);
                entity.setEvaluate(true);
                entity.setEvaluateContent(event.getEvaluationValue());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getList() {
        RepoProvider.getInstance().getEnterpriseRepo().interviewList(typeCode, mPage, 10)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onListLoaded((List<InterviewAppointEntity>) o);
                    }

                    protected void onListLoaded(List<InterviewAppointEntity> list) {
                        // Example: with mPage 1 the list is cleared, the 10 new items are added
                        // and the refresh spinner stops. With mPage 3 the items are appended to
                        // the existing ones.
                        if (mPage == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(list);
                        if (mPage == 1) {
                            refreshComplete();
                        }
                        // a full page means more items may follow
                        boolean hasMore = list.size() == 10;
                        // Example: 10 items keep load-more on, while 7 items turn it off. A final
                        // page of exactly 10 therefore causes one more request, which returns 0
                        // items and then disables load-more.
                        loadMoreFinish(hasMore, hasMore);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.showToast(getContext(), message);
                        // A failed refresh only stops the spinner, because onRefreshBegin sets
                        // mPage to 1 again on the next attempt.
                        if (mPage == 1) {
                            refreshComplete();
                        } else {
                            mPage--;
                        }
                        // After an error, load-more stays enabled, so the next scroll requests the
                        // same page number again.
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
     * Shows loading, fetches the SMS text for the appointment id, and then opens the SMS composer
     * for the single phone number with that text. An error shows the server message as a toast.
     */
    private void getSmsMessage(final String phone,long id) {
        showLoading();
        RepoProvider.getInstance().getEnterpriseRepo().getInterviewSmsMessage(id)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        onSmsMessage((String) o);
                    }

                    protected void onSmsMessage(String str) {

                        ArrayList<String> phones=new ArrayList<>();
                        phones.add(phone);
                        SmsUtils.sendSms(getContext(), phones, str);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.showToast(getContext(), message);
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
}
