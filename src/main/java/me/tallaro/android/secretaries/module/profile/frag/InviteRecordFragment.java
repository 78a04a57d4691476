/*
 * Lists the user's invitation records. They are loaded once during set-up and again whenever an
 * InviteLetterSuccessEvent is posted on the default EventBus. Tapping an accepted record opens the
 * recommendation letter screen with its id; tapping any other record opens the share dialog with
 * that record's share content. The pull-to-refresh frame is disabled and its hooks are empty, so
 * the event is the only reload path after the first load.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.profile.InviteRecordEntity;
import me.tallaro.android.base.event.InviteLetterSuccessEvent;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.ZmRecommendLetterActivity;
import me.tallaro.android.secretaries.module.profile.view.InviteRecordCompt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InviteRecordFragment extends CMPtrlRecyclerViewFragment {
    private EmptyViewCompt emptyViewCompt;
    private QuickRecyclerAdapter<InviteRecordEntity> mAdapter;
    private List<InviteRecordEntity> mList;

    @Override
    protected void onRefreshBegin() {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void outerInit() {
        // The list starts empty. Server results replace it later through setDataList in getData.
        mList = new ArrayList<>();
        mAdapter=new QuickRecyclerAdapter<InviteRecordEntity>(R.layout.compt_invite_record) {
            @Override
            protected void onBindView(View view, int position, final InviteRecordEntity entity) {
                if(view instanceof InviteRecordCompt){
                    InviteRecordCompt compt= (InviteRecordCompt) view;
                    compt.setData(entity);
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An accepted record opens the letter screen, with the record id
                            // passed under the "id" extra.
                            if(entity.isAccept()){
                                Intent intent=new Intent(getContext(), ZmRecommendLetterActivity.class);
                                intent.putExtra("id",entity.getId());
                                startActivity(intent);
                            }else{
                                // Sharing needs both the share data and its share-center part. If
                                // either is null, the tap does nothing.
                                if(entity.getShareData()!=null&& entity.getShareData().getShareCenter()!=null){
                                    SharePlatformDialog.share(getContext(),
                                            entity.getShareData().getShareCenter().getTitle(),
                                            entity.getShareData().getShareCenter().getRemark(),
                                            entity.getShareData().getShareCenter().getUrl(),
                                            entity.getShareData().getShareCenter().getImages(),
                                            new PlatformActionListener() {
                                                @Override
                                                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                                                }

                                                @Override
                                                public void onError(Platform platform, int i, Throwable throwable) {

                                                }
                                                @Override
                                                public void onCancel(Platform platform, int i) {

                                                }
                                            } );
                                }
                            }

                        }
                    });
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 20-pixel gap below each row.
                outRect.bottom = 20;
            }
        });
        emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyText("暂无邀请记录");
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        // The empty view fills the parent frame and carries the no-records text set above.
        mAdapter.setEmptyView(emptyViewCompt);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDataList(mList);
        ptrFrameLayout.setEnabled(false);
        // The first load runs after the adapter is attached, so the reply can go straight into it.
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering the same instance twice; EventBus rejects a duplicate
        // registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy pairs with the registration in onCreate, so events posted
        // later no longer reach this fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(InviteLetterSuccessEvent inviteLetterSuccessEvent) {
        // A successful invitation elsewhere triggers a fresh fetch of the whole record list.
        getData();
    }

    private void getData(){
        RepoProvider.getInstance().getProfileRepo().getInvitationRecord().subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleList((List<InviteRecordEntity>) o);
            }

            protected void handleList(List<InviteRecordEntity> res) {
                // A null or empty reply leaves the rows already shown in place instead of clearing
                // them.
                if(!CollectionUtils.isEmpty(res)){
                    mAdapter.setDataList(res);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                // On failure, only a toast with the server message is shown; the current rows
                // stay.
                ToastUtils.show(getContext(),message);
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
}
