/*
 * Shows the user's current oaths as a paged, pull-to-refresh list and lets them open or delete
 * each one. outerInit builds the adapter, sets an empty view that routes taps to a host callback,
 * and loads page 1 with a progress dialog. Refresh, load-more and any EmptyEvent posted on the
 * default EventBus all go through requestOathList, whose handler rebuilds the list on page 1 and
 * appends on later pages. Long-pressing a deletable row opens a one-choice dialog whose choice
 * calls deleteOath, which removes the row on success. The host reaches show/hide and tap signals
 * through PublishVisibleCallback.
 */
package me.tallaro.android.secretaries.module.oath.frag;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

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
import me.tallaro.android.secretaries.module.oath.event.EmptyEvent;
import me.tallaro.android.secretaries.module.oath.acts.OathDetailActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathStartActivity;
import me.tallaro.android.secretaries.module.oath.view.OathItemCompt;

import framework.util.CollectionUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OathCurListFragment extends CMPtrlRecyclerViewFragment {
    private QuickRecyclerAdapter<OathCurListEntity> mAdapter;
    /**
     * Set by the host through the setter below. It is null-checked when reporting visibility, but
     * the empty view's tap handler calls it directly.
     */
    private PublishVisibleCallback publishVisibleCallback;
    public void setPublishVisibleCallback(PublishVisibleCallback publishClickCallback){
        this.publishVisibleCallback = publishClickCallback;
    }
    @Override
    protected void outerInit() {
        // Registering here is paired with the unregister in onDestroy, so EmptyEvent reaches this
        // fragment only between those two calls.
        EventBus.getDefault().register(this);
        mAdapter = new QuickRecyclerAdapter<OathCurListEntity>(R.layout.compt_oath_item) {
            @Override
            protected void onBindView(View view, final int position, final OathCurListEntity item) {
                OathItemCompt itemCompt = (OathItemCompt) view;
                itemCompt.setData(item);
                itemCompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // States 0 and 1 open OathStartActivity and every other state opens
                        // OathDetailActivity. Both screens get the id under the same extra key.
                        if(item.getState()==0 || item.getState() == 1){
                            Intent intent = new Intent(getActivity(), OathStartActivity.class);
                            intent.putExtra("extra_key_oath_id",item.getId());
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(getActivity(), OathDetailActivity.class);
                            intent.putExtra("extra_key_oath_id",item.getId());
                            startActivity(intent);
                        }

                    }
                });
                itemCompt.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Rows that are not deletable show no dialog and return false, leaving the
                        // long press unconsumed.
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
                                    // The dialog holds a single item, so index 0 is the delete
                                    // choice. The dialog is dismissed whatever was chosen.
                                    if (which == 0) {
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
        };
        View emptyView = View.inflate(getContext(), R.layout.guide_oath_list, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        emptyView.findViewById(R.id.tvEmpty).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tap calls the callback without a null check, so setPublishVisibleCallback
                // must have been called before the empty view can be shown and tapped.
                publishVisibleCallback.publishClick();
            }
        });
        emptyView.setLayoutParams(layoutParams);
        mAdapter.setEmptyView(emptyView);

        recyclerView.setAdapter(mAdapter);
        setDividerHeight(20);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.rgb_ecedf1));

        // The first load starts at page 1 and passes true, the only path that shows and later
        // dismisses the progress dialog.
        mPage = 1;
        requestOathList(true);
    }

    private void refresh() {
        mPage = 1;
        requestOathList(false);
    }

    @Override
    protected void onRefreshBegin() {
        refresh();
    }

    @Override
    protected void onLoadMore() {
        // The page is advanced before the request. If that request fails, _onError steps it back.
        mPage++;
        requestOathList(false);
    }

    /**
     * Deletes on the server and then, only if the repo emits true, removes the row at the position
     * captured when the row was bound.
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


    private void requestOathList(final boolean showProgress) {
        if (showProgress) {
            showLoading();
        }
        // Captures the page this request is for, so the handler and error path act on it even if
        // mPage changes before the response arrives, for example when a refresh resets it to 1.
        final int page = mPage;
        RepoProvider.getInstance().getOathRepo().getOathList(page, 10).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                handleOathList((OathCurListDTO) data);
            }

            protected void handleOathList(OathCurListDTO oathListDTO) {
                // Page 1 replaces the list: old rows are cleared and the pull-to-refresh indicator
                // is stopped before new rows are added.
                if (page == 1) {
                    mAdapter.clear();
                    refreshComplete();
                }
                boolean hasMore = false;
                if (oathListDTO != null) {
                    List<OathCurListEntity> oathList = oathListDTO.getTreatyList();
                    if (!CollectionUtils.isEmpty(oathList)) {
                        mAdapter.addAll(oathList);
                        // A full page of 10, the size requested above, means more may follow. For
                        // example, 10 items pass true to loadMoreFinish, while 7 items pass false
                        // and end paging.
                        hasMore = oathList.size() == 10;
                        loadMoreFinish(hasMore, hasMore);
                        if(publishVisibleCallback != null){
                            publishVisibleCallback.publishVisible(true);
                        }
                    } else {
                        // An empty page hides the publish entry only when it is page 1, meaning
                        // there are no oaths at all. An empty later page just ends paging.
                        if(publishVisibleCallback != null && page == 1){
                            publishVisibleCallback.publishVisible(false);
                        }
                        loadMoreFinish(false, false);

                    }
                }

                // Runs even for a null DTO. The header is removed when the list is empty and
                // inflated only when none is set, so repeated loads reuse one header.
                if (mAdapter.getData().size() == 0) {
                    mAdapter.setHeaderView(null);
                } else if (mAdapter.getHeaderView() == null) {
                    View headerView = View.inflate(getContext(), R.layout.header_view_oath_list, null);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    headerView.setLayoutParams(layoutParams);
                    mAdapter.setHeaderView(headerView);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                // On page 1 only the refresh indicator is stopped. On later pages mPage is stepped
                // back only if it still equals the failed page. For example, a failed page 3 with
                // mPage still 3 sets it to 2, so the next load-more asks for 3 again, while a
                // refresh that already set mPage to 1 is left alone.
                if (page == 1) {
                    refreshComplete();
                } else if (mPage == page) {
                    mPage--;
                }
                // After any failure, true is passed for both loadMoreFinish arguments, unlike the
                // empty-page case.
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

    /**
     * Any non-null EmptyEvent reloads from page 1 without a progress dialog.
     */
    @Subscribe
    public void onOathStatusChange(EmptyEvent event) {
        if (event != null) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Lets the host react to taps on the empty view and to whether the list has any oaths.
     */
    public interface PublishVisibleCallback{
        void publishClick();
        void publishVisible(boolean visible);
    }
}
