/*
 * Shows a paged feed of square topics in a pull-to-refresh RecyclerView and sends each row's taps
 * to detail, topic list, share, user and menu screens. outerInit builds the adapter, the empty
 * view and the row spacing, then calls getListData for the first page. onRefreshBegin and
 * onLoadMore change mPage before calling getListData again. The load callbacks read mPage to
 * decide whether to replace or append rows. Follow and delete requests use the same repository and
 * patch the adapter's rows in place when the server answers.
 */
package me.tallaro.android.secretaries.app.frag;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.circle_square.SquareListItemEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.MultyTypeTextUtil;
import me.tallaro.android.base.view.CircleSquareCompt;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.acts.TopicDetailActivity;
import me.tallaro.android.secretaries.module.square.acts.TopicListActivity;
import me.tallaro.android.secretaries.module.square.acts.TranspondActivity;
import me.tallaro.android.secretaries.module.square.acts.UserDetailActivity;

public class CircleSquareFragment extends CMPtrlRecyclerViewFragment {
    /**
     * mAdapter owns the displayed rows; attention and delete search and edit its getData() rather
     * than mList.
     */
    private QuickRecyclerAdapter<SquareListItemEntity> mAdapter;
    /**
     * Starts as the adapter's initial data list, then is replaced by each page as it loads, so it
     * holds only the latest page.
     */
    private List<SquareListItemEntity> mList;
    /**
     * Page to request next, counted from 1; refresh resets it and a failed later page steps it
     * back.
     */
    protected int mPage = DEFAULT_PAGE_START;
    private static final int DEFAULT_PAGE_START = 1;
    private static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Menu entries handed to every row's ListItemMorePop; all rows share this one list.
     */
    private List<ComplainReportEntity> mListMenu = new ArrayList<>();
    @Override
    protected void outerInit() {
        mList = new ArrayList<>();
        // Each row is a CircleSquareCompt; listeners are set again on every bind so they capture
        // the entity now at that position, not one from a recycled view.
        mAdapter = new QuickRecyclerAdapter<SquareListItemEntity>(R.layout.compt_circle_square) {
            @Override
            protected void onBindView(View view, int position, final SquareListItemEntity entity) {
                if (view instanceof CircleSquareCompt) {
                    CircleSquareCompt compt = (CircleSquareCompt) view;
                    compt.setData(entity);
                    compt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getContext(),TopicDetailActivity.class);
                            intent.putExtra("extra_job_id",entity.getId());
                            startActivity(intent);
                        }
                    });
                    compt.setOnChildTypeClickListener(new CircleSquareCompt.OnChildTypeClickListener() {
                        @Override
                        public void onHead() {
                        }

                        @Override
                        public void onOriginal() {
                        }

                        @Override
                        public void onAttention() {
                            // Follows by goal id and goal type rather than topic id, so every row
                            // with the same goal is updated when the request returns.
                            attention(entity.getGoalId(),entity.getGoalType());
                        }

                        @Override
                        public void onTopic(String topic) {
                            Intent intent = new Intent(getContext(),TopicListActivity.class);
                            intent.putExtra("theme", topic);
                            startActivity(intent);
                        }

                        @Override
                        public void onLike() {

                        }

                        @Override
                        public void onShare() {
                            Intent intent = new Intent(getContext(), TranspondActivity.class);
                            intent.putExtra("entity",entity);
                            startActivity(intent);
                        }

                        @Override
                        public void onMessage() {
                            Intent intent = new Intent(getContext(),TopicDetailActivity.class);
                            intent.putExtra("extra_job_id",entity.getId());
                            startActivity(intent);
                        }

                        @Override
                        public void onDelete(long id) {
                            // Uses the bound entity's id rather than the id argument, and only
                            // asks for confirmation; the delete request is sent from the dialog.
                            showDeleteDialog(entity.getId());
                        }

                        @Override
                        public void onUser(MultyTypeTextUtil.MentionSpanInfo userInfo) {
                            Intent intent = new Intent(getContext(), UserDetailActivity.class);
                            intent.putExtra("extra_key_id",userInfo.id);
                            intent.putExtra("extra_key_goaltype",userInfo.goalType);
                            startActivity(intent);
                        }

                        @Override
                        public void onMenu(View v) {
                            // Showing the popup dims the activity window to 0.8 alpha, and only
                            // the dismiss listener restores it to 1, so the popup must close
                            // through dismiss.
                            final ListItemMorePop pop = new ListItemMorePop(getActivity(),mListMenu,"左边测试","右边测试");
                            pop.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position, ComplainReportEntity entity) {
                                    pop.dismiss();
                                }
                            });
                            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    changeWindowAlpha(1f);
                                }
                            });
                            pop.showPopupWindow(v);
                            changeWindowAlpha(0.8f);
                        }
                    });
                }
            }
        };
        // The placeholder fills the list area (-1 is MATCH_PARENT for both sides) and shows no
        // text.
        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setEmptyText("");
        compt.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        mAdapter.setEmptyView(compt);
        mAdapter.setDataList(mList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setBackgroundColor(getResources().getColor(R.color.appBackground));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each row a 20 px bottom gap except the last: with 5 rows, positions 0 to 3
                // get 20 and position 4 gets 0.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                int spacing = 20;
                if (childAdapterPosition == mAdapter.getData().size() - 1) {
                    spacing = 0;
                }
                outRect.bottom = spacing;
            }
        });
        recyclerView.setAdapter(mAdapter);
        getListData();
    }

    @Override
    protected void onRefreshBegin() {
        // Refresh always restarts at page 1, so the success path clears the old rows before adding
        // new ones.
        mPage =1;
        getListData();
    }

    @Override
    protected void onLoadMore() {
        // Incremented before the request; _onError undoes it so the next load-more asks for the
        // same page again.
        mPage +=1;
        getListData();
    }

    private void getListData() {
        // Requests page mPage with DEFAULT_PAGE_SIZE items; the callbacks read mPage when they
        // run, not when the request was sent.
        RepoProvider.getInstance().getCircleSquareRepo().topicList(mPage,DEFAULT_PAGE_SIZE).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                // The repository returns an untyped Object, cast here to the item list.
                onListLoaded((List<SquareListItemEntity>) data);
            }

            protected void onListLoaded(List<SquareListItemEntity> list) {
                mList = list;
                // Page 1 replaces the adapter contents; later pages are added after the existing
                // rows.
                if(mPage == DEFAULT_PAGE_START){
                    mAdapter.clear();
                }
                mAdapter.addAll(mList);

                if (mPage == DEFAULT_PAGE_START) {
                    refreshComplete();
                }
                // A full page means more may follow: 10 items keep load-more enabled, 7 items turn
                // it off.
                boolean hasMore = mList.size() == DEFAULT_PAGE_SIZE;
                loadMoreFinish(hasMore, hasMore);
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(),message);
                // On page 1 only the refresh indicator is stopped; on later pages mPage is rolled
                // back, so a failed page 3 leaves mPage at 2 and the next load-more asks for 3
                // again. Load-more stays enabled in both cases.
                if (mPage == DEFAULT_PAGE_START) {
                    refreshComplete();
                } else {
                    mPage -= 1;
                }
                loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // Hands the disposable to the base fragment through addSubscription.
                addSubscription(d);
            }
        });
    }

private void showDeleteDialog(final long id){
    // The primary button confirms; it dismisses the dialog first and then sends the delete
    // request.
    final CmDialogFragment dialog = CmDialogFragment.getInstance("" ,"是否删除该话题？", "否","是");
    dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
        @Override
        public void onPrimaryClick() {
            dialog.dismiss();
            delete(id);
        }
    });
    dialog.show(getFragmentManager(),"");
}

    private void attention(final long id, String goalType){
        // The loading indicator started here is cleared in _onComplete.
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().attention(id,goalType).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                onResult((Boolean)data);
            }

            protected void onResult(Boolean data) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if(mAdapter.getData().get(i).getGoalId() == id){
                        SquareListItemEntity entity = mAdapter.getData().get(i);
                        // A true reply sets attention type 2 and false sets 0; the entity is also
                        // passed as the change payload for that row.
                        entity.setAttentionType(data ? 2L : 0L);
                        mAdapter.notifyItemChanged(i, entity);
                    }
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(),message);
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
    private void delete(final long id){
        showLoading();
        RepoProvider.getInstance().getCircleSquareRepo().delete(id).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                onResult((Boolean)data);
            }

            protected void onResult(Boolean data) {
                // On true, rows whose topic id matches are removed and the list redrawn, then a
                // success toast shows; on false nothing changes.
                if(data){
                    for (int i = 0; i < mAdapter.getData().size(); i++) {
                        if(mAdapter.getData().get(i).getId() == id){
                            mAdapter.remove(i);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    ToastUtils.show(getContext(),getString(R.string.delete_success));
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(),message);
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
    /**
     * Alpha applies to the host activity's whole window and needs getActivity() to be non-null, so
     * it works only while the fragment is attached.
     */
    private void changeWindowAlpha(float alpha){
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }
}
