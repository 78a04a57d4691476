/*
 * Lists the user's referrers in a vertical RecyclerView. init builds an adapter over mList, adds a
 * 20-pixel bottom gap per row, installs an empty view and then requests three referrer groups from
 * the profile repository. Each item in a group gets that group's title and is appended to mList in
 * the order workplace, education, social, and then the adapter is given the list again. Tapping a
 * row opens the letter screen with the item's id, the invite entry opens the invite screen, and
 * the host activity's menu callback opens the invite record screen.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.profile.ZmReferrerEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.InviteRecommenderActivity;
import me.tallaro.android.secretaries.module.profile.act.InviteRecordActivity;
import me.tallaro.android.secretaries.module.profile.act.ZmRecommendLetterActivity;
import me.tallaro.android.secretaries.module.profile.act.ZmReferrerActivity;
import me.tallaro.android.secretaries.module.profile.view.ZmReferrerCompt;

public class ZmReferrerFragment extends BaseFragment<ZmReferrerActivity> {


    @BindView(R.id.recyclerView_referrer)
    RecyclerView recyclerViewReferrer;
    /**
     * Rows are inflated from compt_zm_referrer and are bound only when the inflated view is a
     * ZmReferrerCompt.
     */
    private QuickRecyclerAdapter<ZmReferrerEntity.BaseReferrer> mAdapter;
    /**
     * Backing list shared by the adapter and every row. Responses append to it, and nothing here
     * clears it.
     */
    private List<ZmReferrerEntity.BaseReferrer> mList;
    private EmptyViewCompt emptyViewCompt;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_zm_referrer;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mList = new ArrayList<>();
        mAdapter = new QuickRecyclerAdapter<ZmReferrerEntity.BaseReferrer>(R.layout.compt_zm_referrer) {
            @Override
            protected void onBindView(View itemView, int position, final ZmReferrerEntity.BaseReferrer itemData) {
                // Rows whose view is of any other type get no data and no click listener.
                if (itemView instanceof ZmReferrerCompt) {
                    ZmReferrerCompt compt = (ZmReferrerCompt) itemView;
                    // The row receives the whole list and its position as well as its own item.
                    compt.setData(itemData, position, ZmReferrerFragment.this.mList);
                    // Each bind sets a new listener that replaces the previous one. A recycled row
                    // therefore opens the letter for the item it currently shows.
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ZmRecommendLetterActivity.class);
                            // ZmRecommendLetterFragment reads this id back under the same "id"
                            // key.
                            intent.putExtra("id", itemData.getId());
                            startActivity(intent);

                        }
                    });
                }
            }
        };

        recyclerViewReferrer.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 20-pixel gap below every row, including the last one.
                outRect.bottom = 20;
            }
        });
        recyclerViewReferrer.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewReferrer.setAdapter(mAdapter);
        // The adapter gets the list before the request, while the list is still empty.
        mAdapter.setDataList(mList);

        emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setEmptyText("暂无职秘推荐人");
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyViewCompt);

        getData();
        // The host activity calls this when its menu asks for the invite record.
        getActivityCallback().setOnMenuListener(new ZmReferrerActivity.OnMenuListener() {
            @Override
            public void onInviteRecord() {
                startActivity(new Intent(getContext(), InviteRecordActivity.class));
            }
        });
    }

    @OnClick(R.id.ll_get_recommend)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_get_recommend:
                startActivity(new Intent(getContext(), InviteRecommenderActivity.class));
                break;
        }
    }

    private void getData() {
        RepoProvider.getInstance().getProfileRepo()
                .getRecommendedPerson()
                .subscribe(new RxSubscribe<ZmReferrerEntity>() {
                    @Override
                    protected void _onNext(ZmReferrerEntity data) {
                        showEntity(data);
                    }

                    protected void showEntity(ZmReferrerEntity data) {
                        // When all three groups are empty, the empty view is set again and the
                        // appends below add nothing.
                        if (CollectionUtils.isEmpty(data.getEducationList())
                                && CollectionUtils.isEmpty(data.getSocialList())
                                && CollectionUtils.isEmpty(data.getWorkplaceList())){
                            mAdapter.setEmptyView(emptyViewCompt);
                        }
                        // The order of these three blocks sets the display order. For example, 2
                        // workplace, 0 education and 1 social items give a three-item list of two
                        // workplace rows followed by one social row.
                        if(!CollectionUtils.isEmpty(data.getWorkplaceList())){
                            for (int i = 0; i < data.getWorkplaceList().size(); i++) {
                                // The title is written onto the item itself before it is appended,
                                // so each row reads its group label from its own data.
                                data.getWorkplaceList().get(i).setTitle("职场推荐人");
                                mList.add(data.getWorkplaceList().get(i));
                            }
                        }

                        if(!CollectionUtils.isEmpty(data.getEducationList())){
                            for (int i = 0; i < data.getEducationList().size(); i++) {
                                data.getEducationList().get(i).setTitle("教育推荐人");
                                mList.add(data.getEducationList().get(i));
                            }
                        }

                        if(!CollectionUtils.isEmpty(data.getSocialList())){
                            for (int i = 0; i < data.getSocialList().size(); i++) {
                                data.getSocialList().get(i).setTitle("社会推荐人");
                                mList.add(data.getSocialList().get(i));
                            }
                        }
                        // Hands the same list instance back to the adapter once all appends are
                        // done.
                        mAdapter.setDataList(mList);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        // A failure only shows a toast, and the list keeps whatever it already
                        // holds.
                        ToastUtils.show(getContext(), message);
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
