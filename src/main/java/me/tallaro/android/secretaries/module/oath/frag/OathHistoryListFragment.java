/*
 * Shows the user's finished oaths as a paged, pull-to-refresh list where each row opens the detail
 * screen and deletable rows can be removed. outerInit sets a linear layout, builds the adapter and
 * an empty view with history text, then loads page 1 with a progress dialog. onRefreshBegin and
 * onLoadMore change mPage and call requestData, whose handler clears the list on page 1 and
 * appends on later pages. A long press on a deletable row opens a one-choice dialog that leads to
 * deleteOath.
 */
package me.tallaro.android.secretaries.module.oath.frag;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.ChooseItem;
import me.tallaro.android.base.dialog.CmChooseDialogFragment;
import me.tallaro.android.base.entity.oath.OathCurListDTO;
import me.tallaro.android.base.entity.oath.OathCurListEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.acts.OathDetailActivity;
import me.tallaro.android.secretaries.module.oath.view.OathItemCompt;

import framework.util.CollectionUtils;

public class OathHistoryListFragment extends CMPtrlRecyclerViewFragment {
    private QuickRecyclerAdapter<OathCurListEntity> mAdapter;
    @Override
    protected void outerInit() {
        // The layout manager is set explicitly here before the adapter is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new QuickRecyclerAdapter<OathCurListEntity>(R.layout.compt_oath_item) {
            @Override
            protected void onBindView(View view, final int position, final OathCurListEntity item) {
                // Binding happens only for OathItemCompt views. Any other view is left as it is,
                // with no data and no listeners.
                if(view instanceof OathItemCompt){
                    OathItemCompt itemCompt = (OathItemCompt) view;
                    itemCompt.setData(item);
                    itemCompt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Every history row opens OathDetailActivity, whatever its state.
                            Intent intent = new Intent(getActivity(), OathDetailActivity.class);
                            intent.putExtra("extra_key_oath_id",item.getId());
                            startActivity(intent);
                        }
                    });
                    itemCompt.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Non-deletable rows return false, so their long press is not
                            // consumed.
                            if (item.isCanDelete()) {
                                CmChooseDialogFragment.ChooseDialogBuilder builder = new CmChooseDialogFragment.ChooseDialogBuilder<>();
                                ArrayList<ChooseItem> items = new ArrayList<>();
                                items.add(new ChooseItem(getString(R.string.oath_cur_delete)));
                                builder.setItems(items);
                                final CmChooseDialogFragment fragment = builder.build();
                                fragment.setOnItemClickListener(new CmChooseDialogFragment.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(Object t, int which) {
                                        ChooseItem vo = (ChooseItem) t;
                                        if (which == 0) {
                                            // Index 0 is the only item, the delete choice. The
                                            // dialog is dismissed for any choice.
                                            deleteOath(item.getId(), position);
                                        }
                                        fragment.dismiss();
                                    }
                                });
                                fragment.show(getChildFragmentManager(), CmChooseDialogFragment.class.getSimpleName());
                            }
                            // The long press is consumed when it offered the delete dialog.
                            return item.isCanDelete();
                        }
                    });
                }

            }
        };
        // The empty layout's tvEmpty text is replaced with the history message. No click handler
        // is set on it.
        View emptyView = View.inflate(getContext(), R.layout.empty_view_oath_list, null);
        TextView tvEmpty = (TextView) emptyView.findViewById(R.id.tvEmpty);
        tvEmpty.setText(R.string.oath_history_empty);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.setLayoutParams(layoutParams);
        mAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(mAdapter);
        setDividerHeight(20);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.rgb_ecedf1));

        // Only this first load passes true, showing the progress dialog that _onComplete
        // dismisses.
        mPage = 1;
        requestData(true);
    }

    /**
     * Removes the row at its bound position only when the repo emits true. Otherwise it shows the
     * failure toast.
     */
    private void deleteOath(final long oathId, final int position) {
        RepoProvider.getInstance().getOathRepo().deleteOath(oathId)
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object t) {
                        handleDeleteResult((Boolean) t);
                    }

                    protected void handleDeleteResult(Boolean success) {
                        ToastUtils.show(getContext(), success ? R.string.oath_cur_delete_succ : R.string.oath_cur_delete_fail);
                        if (success) {
                            mAdapter.remove(position);
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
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

    private void requestData(final boolean showProgress) {
        if (showProgress) {
            showLoading();
        }
        // mPage is read when the request is made, but the handler and error path below read it
        // again when the response arrives, so any change to mPage in between changes their branch.
        RepoProvider.getInstance().getOathRepo().getOathHistoryList(mPage,10).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                handleOathList((OathCurListDTO) data);
            }

            protected void handleOathList(OathCurListDTO oathListDTO) {
                // Page 1 replaces the list, so old rows are cleared and the refresh indicator is
                // stopped first.
                if (mPage == 1) {
                    mAdapter.clear();
                    refreshComplete();
                }

                // An empty page ends paging. A null page makes no loadMoreFinish call at all.
                boolean hasMore = true;
                if (oathListDTO != null) {
                    List<OathCurListEntity> oathList = oathListDTO.getTreatyList();
                    if (CollectionUtils.isEmpty(oathList)) {
                        // An empty page removes the header, and loadMoreFinish gets false for both
                        // arguments.
                        mAdapter.setHeaderView(null);
                        loadMoreFinish(false, false);
                    } else {
                        mAdapter.addAll(oathList);
                        // Exactly 10 items, the page size requested, means more may follow. For
                        // example, 10 passes true, while 4 passes false and stops further loads.
                        hasMore = oathList.size() == 10;
                        loadMoreFinish(hasMore, hasMore);
                    }
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                // On any page other than 1, mPage is stepped back. For example, a failed page 3
                // leaves mPage at 2, so the next load-more retries page 3.
                if (mPage == 1) {
                    refreshComplete();
                } else {
                    mPage--;
                }
                loadMoreFinish(true, true);
            }

            @Override
            protected void _onComplete() {
                if (showProgress) {
                    dismissLoading();
                }

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }
    @Override
    protected void onRefreshBegin() {
        // Refresh resets to page 1 without a progress dialog, and the handler then clears the
        // list.
        mPage = 1;
        requestData(false);
    }

    @Override
    protected void onLoadMore() {
        // Advances the page before requesting it, and _onError undoes the step on failure.
        mPage++;
        requestData(false);
    }
}
