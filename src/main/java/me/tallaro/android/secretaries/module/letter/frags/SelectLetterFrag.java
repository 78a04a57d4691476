/*
 * Shows the recommendation letters that can be sent for one demand and sends the ones the user
 * picks. outerInit reads "letter_type" (default "ALL") and "demand_id" from the host intent and
 * builds a header view and a selectable list. requestData then loads a SelectLetterEntity whose
 * PERSON and COMPANY lists are shown in the header and rows according to type. Tapping a row
 * toggles its selection unless it was already sent. The isDelete flag records whether any unsent
 * letter exists and sets the host's title text. The public sendRecommendDialog confirms, then
 * sends the comma-joined selected ids; on success it opens SendLetterSuccessActivity, posts
 * EmptyPlaceholder and finishes the host.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.entity.letter.SelectLetterEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.common.EmptyPlaceholder;
import me.tallaro.android.secretaries.module.letter.acts.SelectLetterActivity;
import me.tallaro.android.secretaries.module.letter.acts.SendLetterSuccessActivity;
import me.tallaro.android.secretaries.module.letter.dialog.LetterDtailDialog;
import me.tallaro.android.secretaries.module.letter.view.HeadSelectLetterView;
import me.tallaro.android.secretaries.module.letter.view.SelectLetterCompt;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择推荐信
 */
public class SelectLetterFrag extends CMPtrlRecyclerViewFragment {
    /**
     * Header above the list; in "ALL" mode, getRecommendIds also collects the selected items from
     * its getData.
     */
    private HeadSelectLetterView head;
    /**
     * Stays 0 when the intent has no "demand_id" extra.
     */
    private long demandId;
    /**
     * The switch in handleEntity handles "ALL", "PERSON" and "COMPANY"; for any other value a
     * response only clears the rows on page 1.
     */
    private String type = "ALL";
    /**
     * True when the loaded letters include at least one that is not yet sent; it gates
     * sendRecommendDialog and the title text.
     */
    private boolean isDelete = false;
    private QuickRecyclerAdapter<LetterEntity> adapter;
    /**
     * Set only when the host is a SelectLetterActivity; handleEntity writes the send label into
     * its tvTitle.
     */
    private SelectLetterActivity selectLetterActivity;

    @Override
    protected void outerInit() {
        if (getActivity() instanceof SelectLetterActivity) {
            selectLetterActivity = (SelectLetterActivity) getActivity();
        }

        // Without the extra, type keeps its "ALL" default.
        if (getActivity().getIntent().hasExtra("letter_type")) {
            type = getActivity().getIntent().getStringExtra("letter_type");
        }
        if (getActivity().getIntent().hasExtra("demand_id")) {
            demandId = getActivity().getIntent().getLongExtra("demand_id", 0);
        }

        EmptyViewCompt compt = new EmptyViewCompt(getContext());
        compt.setEmptyIcon(R.mipmap.bg_letter_img);
        compt.setEmptyText(getString(R.string.letter_select_recommend_empty));
        compt.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        adapter = new QuickRecyclerAdapter<LetterEntity>(R.layout.compt_select_letter) {
            @Override
            protected void onBindView(View view, int position, final LetterEntity entity) {
                // The boolean passed to setData and to dialog is true for every type except
                // "COMPANY", which selects the person-style display.
                if (view instanceof SelectLetterCompt) {
                    ((SelectLetterCompt) view).setData(entity, !("COMPANY".equals(type)));
                    ((SelectLetterCompt) view).setCallback(new SelectLetterCompt.SelectLetterCallback() {
                        @Override
                        public void onPreview() {
                            dialog(entity, !("COMPANY".equals(type)));
                        }
                    });
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Letters already sent cannot be toggled; notifyDataSetChanged rebinds the
                        // rows so the new selection state appears.
                        if (!entity.isSend()) {
                            entity.setSelect(!entity.isSelect());
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        };

        head = new HeadSelectLetterView(getContext());
        head.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        // The header gets an empty entity first, so it has data before the first response arrives.
        head.setData(new SelectLetterEntity(), type);
        head.setCallback(new HeadSelectLetterView.SelectLetterCallback() {
            @Override
            public void onPreview(LetterEntity entity, boolean isPerson) {
                dialog(entity, isPerson);
            }
        });

        adapter.setEmptyView(compt);
        recyclerView.setAdapter(adapter);
        setDividerHeight(1);
        requestData();
    }

    @Override
    protected void onRefreshBegin() {
        mPage = 1;
        requestData();
    }

    private void requestData() {
        // "ALL" asks for page size 0 and every other type asks for 10; in "ALL" mode hasMore is
        // never set, so load-more ends after the first response.
        RepoProvider.getInstance().getLetterRepo().getAllRecommendedPerson(type, demandId, mPage, "ALL".equals(type) ? 0 : 10).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleEntity((SelectLetterEntity) o);
            }

            protected void handleEntity(SelectLetterEntity entity) {
                if (entity != null) {
                    boolean hasMore = false;
                    // The first page clears old rows and ends the refresh before the new rows are
                    // added.
                    if (mPage == 1) {
                        adapter.clear();
                        refreshComplete();
                    }
                    switch (type) {
                        case "ALL":
                            // In "ALL" mode a blank View replaces the header when both lists are
                            // empty; otherwise the rows hold the PERSON letters and head.setData
                            // receives the whole entity.
                            if (CollectionUtils.isEmpty(entity.getCOMPANY()) && CollectionUtils.isEmpty(entity.getPERSON())) {
                                adapter.setHeaderView(new View(getContext()));
                                isDelete = false;
                            } else {
                                adapter.setHeaderView(head);
                                adapter.addAll(entity.getPERSON());
                                head.setData(entity, type);
                                isDelete = isDelete(entity.getCOMPANY()) || isDelete(entity.getPERSON());
                            }
                            break;
                        case "PERSON":
                            adapter.addAll(entity.getPERSON());
                            if (CollectionUtils.isEmpty(entity.getPERSON())) {
                                adapter.setHeaderView(new View(getContext()));
                                isDelete = false;
                            } else {
                                adapter.setHeaderView(head);
                                isDelete = isDelete(entity.getPERSON());
                            }

                            // PERSON pages can continue only from page 1: 10 letters on page 1
                            // gives true, and any later page gives false whatever its size.
                            hasMore = mPage == 1 ? entity.getPERSON().size() == 10 : false;
                            break;
                        case "COMPANY":
                            if (mPage == 1) {
                                adapter.clear();
                            }
                            adapter.addAll(entity.getCOMPANY());
                            if (CollectionUtils.isEmpty(entity.getCOMPANY())) {
                                adapter.setHeaderView(new View(getContext()));
                                isDelete = false;
                            } else {
                                adapter.setHeaderView(head);
                                selectLetterActivity.tvTitle.setText(getString(R.string.send));
                                isDelete = isDelete(entity.getCOMPANY());
                            }
                            // COMPANY paging continues whenever a page holds exactly 10 letters.
                            hasMore = entity.getCOMPANY().size() == 10 ? true : false;
                            break;
                    }
                    // The title shows the send label only while an unsent letter exists, and is
                    // empty otherwise.
                    selectLetterActivity.tvTitle.setText(isDelete ? getString(R.string.send) : "");
                    loadMoreFinish(hasMore, hasMore);
                }
            }


            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.show(getContext(), msg);
                // A failed first page ends the refresh; a failed later page rolls mPage back so
                // the retry asks for the same page.
                if (mPage == 1) {
                    refreshComplete();
                } else {
                    mPage--;
                }
                loadMoreFinish(true, true);
            }

            // requestData never shows the loading indicator, so there is nothing to dismiss here.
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
     * Returns true at the first letter that is not sent; an empty list gives false.
     */
    private boolean isDelete(List<LetterEntity> entity) {
        for (int i = 0; i < entity.size(); i++) {
            if (!entity.get(i).isSend()) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void onLoadMore() {
        mPage++;
        requestData();
    }


    private void dialog(LetterEntity entity, boolean isPerson) {
        LetterDtailDialog dialog;
        // A person letter shows its recommender's name, position and company; a company letter
        // shows only the company name and leaves the other text fields and the type empty.
        if (isPerson) {
            dialog = LetterDtailDialog.getInstance(
                    entity.getRecommenName(),
                    entity.getPostion(),
                    entity.getRecommenCompanyName(),
                    (int) entity.getStarNum(),
                    entity.getContent(),
                    "PERSON");
        } else {
            dialog = LetterDtailDialog.getInstance(entity.getCompanyName(), "", "", (int) entity.getStarNum(), entity.getContent(), "");
        }
        dialog.show(getFragmentManager(), "");
    }

    public void sendRecommendDialog() {
        // Does nothing when no unsent letter is loaded, shows a toast when nothing is selected,
        // and otherwise asks for confirmation; the dialog's send button calls sendRecommend.
        if (isDelete) {
            if (TextUtils.isEmpty(getRecommendIds())) {
                ToastUtils.show(getContext(), getString(R.string.letter_please_choose));
            } else {
                CmDialogFragment dl = CmDialogFragment.getInstance(
                        "", getString(R.string.letter_dialog_content),
                        getString(R.string.cancel), getString(R.string.send));
                dl.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                    @Override
                    public void onPrimaryClick() {
                        sendRecommend();
                    }
                });
                dl.show(getFragmentManager(), "");
            }
        }
    }

    private void sendRecommend() {
        // Pairs with dismissLoading in _onComplete.
        showLoading();
        RepoProvider.getInstance().getLetterRepo().sendRecommend(getRecommendIds(), demandId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleResult((Boolean) o);
            }

            protected void handleResult(Boolean isSuccess) {
                // Opens the success screen, then posts EmptyPlaceholder so subscribers such as
                // PushEnterpriseFrag finish their host, and finally closes this activity.
                getActivity().startActivity(new Intent(getContext(), SendLetterSuccessActivity.class));
                EventBus.getDefault().post(new EmptyPlaceholder());
                getActivity().finish();
            }

            @Override
            protected void _onError(String code, String msg) {
                // On failure only a toast is shown; the screen stays open and the selection is
                // kept, so the user can send again.
                ToastUtils.show(getContext(), msg);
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

    //获取要推荐的企业和人才的Id
    private String getRecommendIds() {
        // In "ALL" mode the selected header items come first and the selected rows follow, and the
        // ids keep this order.
        List<LetterEntity> letterEntities = new ArrayList<>();
        if ("ALL".equals(type)) {
            for (int j = 0; j < head.getData().size(); j++) {
                if (head.getData().get(j).isSelect()) {
                    letterEntities.add(head.getData().get(j));
                }
            }
        }

        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).isSelect()) {
                letterEntities.add(adapter.getData().get(i));
            }
        }

        // For example, selected letters with ids 5 and 9 give "5,9".
        return getListString(letterEntities, ",");
    }


    /**
     * Appends each id followed by isA, then drops the last character, which is the trailing
     * separator: [3, 7] with "," builds "3,7," and returns "3,7". An empty or null list returns
     * "".
     */
    public static String getListString(List<LetterEntity> list, String isA) {
        StringBuilder lists = new StringBuilder();
        if (CollectionUtils.isEmpty(list)) {
            return lists.toString();
        }
        for (int i = 0; i < list.size(); i++) {
            lists.append(list.get(i).getId()).append(isA);
        }
        return lists.toString().substring(0, lists.toString().length() - 1);
    }
}
