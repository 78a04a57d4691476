/*
 * Loads one tab of request records, person or company, as a paged list with pull-to-refresh and
 * load-more. The type comes from the fragment arguments, and every page request sends it to the
 * letter repository, ten items per page. A refresh or a matching DeleteLetterEvent resets the page
 * to 1 and clears the list. Load-more fetches the next page and appends it. Tapping a record opens
 * an accepted-letter screen or a pending-request screen, depending on the record.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.LineDecoration;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.event.DeleteLetterEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.acts.LetterDetailActivity;
import me.tallaro.android.secretaries.module.letter.acts.LetterDetailUnAcitivty;
import me.tallaro.android.secretaries.module.letter.view.AskForRecordCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AskForRecordItemFrag extends CMPtrlRecyclerViewFragment {
    private QuickRecyclerAdapter<LetterEntity> adapter;
    private EmptyViewCompt emptyView;
    private String type;
    @Override
    protected void outerInit() {
        if(getArguments().containsKey("letter_type")){
            type=getArguments().getString("letter_type");
        }
        // The registration check keeps the fragment from registering twice if outerInit runs
        // again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        addAdapter();
        requestData();
    }

    @Subscribe
    public void onScubscribe(DeleteLetterEvent event){
        if(event!=null&&!TextUtils.isEmpty(event.getLetterType())&&event.getLetterType().equals(type)){
            mPage=1;
            requestData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so the event bus no longer holds a reference to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
    private void addAdapter() {
        emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyIcon(R.mipmap.bg_letter_img);
        emptyView.setEmptyText(getString(R.string.letter_ask_for_record_empty));
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new QuickRecyclerAdapter<LetterEntity>(R.layout.compt_ask_for_record) {
            @Override
            protected void onBindView(View itemView, int position, final LetterEntity entity) {
                if (itemView instanceof AskForRecordCompt) {
                    ((AskForRecordCompt) itemView).setData(entity, "PERSON".equals(AskForRecordItemFrag.this.type) ? true : false);
                }
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Accepted letters open LetterDetailActivity; others open
                        // LetterDetailUnAcitivty with the entity id passed as "demand_id".
                        if(entity.isAccept()){
                            LetterDetailActivity.intent(AskForRecordItemFrag.this.getContext(), entity.getId());
                        }else {
                            Intent intent=new Intent(AskForRecordItemFrag.this.getContext(), LetterDetailUnAcitivty.class);
                            intent.putExtra("demand_id",entity.getId());
                            AskForRecordItemFrag.this.startActivity(intent);
                        }
                    }
                });
            }
        };
        adapter.setEmptyView(emptyView);
        // Only the company tab gets the extra header row.
        if("COMPANY".equals(type)){
            View headView = getActivity().getLayoutInflater().inflate(R.layout.head_ask_for_record, null);
            headView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adapter.setHeaderView(headView);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineDecoration(getContext()));
    }

    @Override
    protected void onRefreshBegin() {
        mPage=1;
        requestData();
    }

    private void requestData(){
        // Page size is fixed at 10, which must match the full-page check in addRecords.
        RepoProvider.getInstance().getLetterRepo().getInvitationRecord(type,mPage,10)
                .subscribe(new RxSubscribe(){

                    @Override
                    protected void _onNext(Object o) {
                        addRecords((List<LetterEntity>)o);
                    }
                    protected void addRecords(List<LetterEntity> list){
                        // Page 1 means a refresh, so existing rows are cleared before the new ones
                        // are added, and the refresh indicator is stopped.
                        if(mPage==1){
                            adapter.clear();
                        }
                        adapter.addAll(list);
                        if(mPage==1){
                            refreshComplete();
                        }
                        // Load-more stays enabled only after a full page, e.g. 10 items leave it
                        // on and 7 turn it off.
                        boolean loadMoreEnable=list.size()==10;
                        loadMoreFinish(loadMoreEnable,loadMoreEnable);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(AskForRecordItemFrag.this.getContext(),message);
                        if(mPage==1){
                            refreshComplete();
                        }else{
                            // On a failed load-more the page number is rolled back, so the next
                            // attempt asks for the same page again, e.g. a failed page 3 returns
                            // mPage to 2.
                            mPage--;
                        }
                        // Load-more stays enabled after an error so the user can try again.
                        loadMoreFinish(true,true);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base fragment, which holds it alongside
                        // its other subscriptions.
                        addSubscription(d);
                    }
                });
    }

    @Override
    protected void onLoadMore() {
        // Advances the page before requesting; _onError undoes the step if the request fails.
        mPage++;
        requestData();
    }
}
