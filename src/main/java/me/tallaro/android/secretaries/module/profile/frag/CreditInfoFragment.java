/*
 * Shows a paged list of credit evaluations under a header with the score, avatar, nickname and
 * signature, on top of a pull-to-refresh recycler base. outerInit builds the adapter, header and
 * empty view, then starts the first refresh. Refresh resets mPage to 1, load-more increments it,
 * and requestData fetches pages of 10, replacing the list on page 1 and appending otherwise. The
 * header's editSignature callback opens an edit dialog, saves the new signature and updates the
 * header when the save succeeds.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmEditDialogFragment;
import me.tallaro.android.base.entity.profile.CreditInfoDTO;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.AnonymousEvaluationCompt;
import me.tallaro.android.secretaries.module.profile.view.CreditInfoHeaderCompt;

public class CreditInfoFragment extends CMPtrlRecyclerViewFragment
        implements CreditInfoHeaderCompt.Callback {

    /**
     * A row is bound only when its view is an AnonymousEvaluationCompt; any other row view is left
     * as inflated.
     */
    private QuickRecyclerAdapter<CreditInfoDTO.ScoreEvaluateBean> quickRecyclerViewAdapter;
    private CreditInfoHeaderCompt creditInfoHeaderCompt;

    @Override
    protected void outerInit() {
        quickRecyclerViewAdapter = new QuickRecyclerAdapter<CreditInfoDTO.ScoreEvaluateBean>(
            R.layout.recycler_profile_item) {
            @Override protected void onBindView(View convertView, int position,
                CreditInfoDTO.ScoreEvaluateBean t) {
                if (convertView instanceof AnonymousEvaluationCompt) {
                    ((AnonymousEvaluationCompt) convertView).setData(t);
                }
            }
        };

        // Registering this fragment as the callback routes signature edits from the header back to
        // editSignature.
        creditInfoHeaderCompt = new CreditInfoHeaderCompt(getContext());
        creditInfoHeaderCompt.setCallback(this);
        quickRecyclerViewAdapter.setHeaderView(creditInfoHeaderCompt);
        // The adapter shows this view whenever the list has no items.
        final EmptyViewCompt emptyViewCompt = new EmptyViewCompt(getContext());
        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        emptyViewCompt.setEmptyText("暂无默评");
        emptyViewCompt.setGravity(Gravity.CENTER);
        quickRecyclerViewAdapter.setEmptyView(emptyViewCompt);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(quickRecyclerViewAdapter);
        // Loads the first page right away, without waiting for a pull gesture.
        onRefreshBegin();
    }

    @Override protected void onRefreshBegin() {
        this.mPage = 1;
        requestData();
    }

    /**
     * 请求信用信息
     */
    void requestData() {
        // The page size of 10 must match the size checks in handleData.
        RepoProvider.getInstance().getProfileRepo().meCredit(mPage, 10).subscribe(new RxSubscribe() {
            @Override protected void _onNext(Object t) {
                handleData((CreditInfoDTO) t);
            }

            protected void handleData(CreditInfoDTO entity) {
                // Clearing on page 1 makes a refresh replace the list. For example, 25 shown items
                // become just the new first page.
                if (mPage == 1) {
                    quickRecyclerViewAdapter.clear();
                }
                List<CreditInfoDTO.ScoreEvaluateBean> scoreEvaluate = entity.getScoreEvaluate();
                quickRecyclerViewAdapter.addAll(scoreEvaluate);
                /*bind data*/
                if (entity.getNickName()!=null){
                  creditInfoHeaderCompt.setData(entity.getScore(), UserManager.getInstance().getLogo(), entity.getNickName(),entity.getAphorism());
                }
                // The refresh indicator stops only for page 1; later pages end through
                // loadMoreFinish.
                if (mPage == 1) {
                    refreshComplete();
                }
                // An empty or partial page ends loading more. Exactly 10 items keeps it open, since another
                // page may follow.
                if (CollectionUtils.isEmpty(scoreEvaluate) || scoreEvaluate.size() < 10) {
                    // no more
                    loadMoreFinish(false, false);
                } else if (scoreEvaluate.size() == 10) {
                    // a full page, more may follow
                    loadMoreFinish(true, true);
                }
            }

            @Override protected void _onError(String code, String message) {
                ToastUtils.show(getContext(), message);
                // A failed later page is rolled back so the next load-more retries it. For
                // example, if page 3 fails, mPage returns to 2 and the next onLoadMore asks for
                // page 3 again.
                if (mPage == 1) {
                    refreshComplete();
                } else {
                    mPage--;
                }
                // Load-more stays open after an error so the user can retry.
                loadMoreFinish(true, true);
            }

            @Override protected void _onComplete() { }

            @Override public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * Incremented before the request; _onError undoes it if the request fails.
     */
    @Override protected void onLoadMore() {
        this.mPage++;
        requestData();
    }

    @Override public void editSignature(String signature) {
        CmEditDialogFragment.Builder builder = new CmEditDialogFragment.Builder();
        // Pre-filled with the current signature and capped at 160 characters.
        builder.setHint(getString(R.string.signature_hint))
                .setConfirmText(getString(R.string.confirm))
                .setCancelText(getString(R.string.cancel))
                .setTitle(getString(R.string.signature_title))
                .setMaxLength(160)
                .setHorizontalMargin(25)
                .setContent(signature);
        CmEditDialogFragment dialog = builder.build();
        // The listener is attached right after show, and the dialog is reached through the
        // captured local.
        dialog.show(getChildFragmentManager(), CmEditDialogFragment.class.getSimpleName());
        dialog.setOnClickListener(new CmEditDialogFragment.OnClickListener() {
            @Override public void onPrimaryClick(final String s) {
                showLoading();
                RepoProvider.getInstance().getProfileRepo().saveAphorism(s).subscribe(new RxSubscribe() {
                  @Override protected void _onNext(Object t) {
                    handleResult((Boolean) t);
                  }

                  protected void handleResult(Boolean success) {
                    // The dialog closes only on success; on failure it stays open with its text,
                    // so the user can retry.
                    if (success) {
                      dialog.dismiss();
                      creditInfoHeaderCompt.setSignature(s);
                      ToastUtils.show(getContext().getApplicationContext(), R.string.signature_edit_success);
                    } else {
                      // A false result uses the same toast path as a network error.
                      _onError("",getString(R.string.signature_edit_fail));
                    }
                  }

                  @Override protected void _onError(String code, String message) {
                    ToastUtils.show(getContext(),message);
                  }

                  // The loading indicator is dismissed here rather than in each result branch.
                  @Override protected void _onComplete() {
                    dismissLoading();
                  }

                  @Override public void onSubscribe(Disposable d) {
                    addSubscription(d);
                  }
                });
            }

            // Cancel closes the dialog without saving or changing the header.
            @Override public void onAssistClick() {
                dialog.dismiss();
            }
        });
    }
}
