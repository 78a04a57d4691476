/*
 * Drives a job search screen with two panels, a history list of past keywords and a paged list of
 * job results, and only one of them is visible at a time. Pressing the editor's done action, or
 * tapping a history row, resets mPage to 1 and calls doSearch. doSearch records mKeyword, fetches
 * 10 jobs per page and switches to the result panel, and the load-more container then calls it
 * again with mKeyword and the next page. The keyword list keySets is read from SpUtils as one
 * '@'-joined string in init and written back in onDestroy. Each job row has a menu that can
 * collect the job, hide its company or file a complaint, and every request registers its
 * Disposable through addSubscription.
 */
package me.tallaro.android.secretaries.module.job.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.ListItemMorePop;
import me.tallaro.android.base.entity.ComplainReportEntity;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.view.JobListItemCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.CompanyDetailActivity;
import me.tallaro.android.secretaries.module.job.acts.JobDetailV2Activity;
import me.tallaro.utils.MessageUtils;

public class SearchJobFragment extends BaseFragment {

    /**
     * Separator between keywords in the single stored string. loadHistoryString splits on it, and
     * String.split treats it as a regex, where '@' matches only itself.
     */
    public static final String DIVISION_SYMBOL = "@";
    private static final String HISTORY_SEARCH_JOB_KEY = "history_search_job_key";
    /**
     * Cap on keySets: once adding a keyword to the front makes the size exceed 10, the last entry
     * is dropped. saveSearchKeyWord also writes at most 10 entries.
     */
    private static final int MAX_SAVE_KEYWORD_RECORD = 10;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerViewHistory;
    @BindView(R.id.ll_search_history)
    AutoLinearLayout llSearchHistory;
    @BindView(R.id.recycler_job)
    RecyclerView recyclerJob;
    @BindView(R.id.ll_search_result)
    AutoLinearLayout llSearchResult;
    @BindView(R.id.load_more_recycler_view) LoadMoreRecyclerViewContainer loadMoreRecyclerViewContainer;

    /**
     * Keyword history, newest first. It is shared by the history adapter, the editor action
     * handler and the clear dialog, and it is created in loadHistoryString, so it is non-null
     * after init.
     */
    private List<String> keySets;

    private QuickRecyclerAdapter<String> adapterHistory;
    private QuickRecyclerAdapter<JobListItemEntity> adapterJob;
    /**
     * Complaint categories passed to each row's ListItemMorePop. The list stays empty until
     * getTopicMoreTag succeeds, and it is refilled in place rather than replaced.
     */
    private List<ComplainReportEntity> mListTags = new ArrayList<>();
    /**
     * 1-based page of the current results. It is reset to 1 for each new search, incremented by
     * load-more, and stepped back by one when that page's request fails.
     */
    private int mPage=1;
    /**
     * Keyword of the last doSearch call. Load-more pages through what the results were searched
     * with, not whatever the editor now holds.
     */
    private String mKeyword;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_search_job;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        // initView must run first, because loadHistoryString, initHeaderView and initFootView all
        // use the adapterHistory it creates.
        initView();
        loadHistoryString();
        initHeaderView();
        initFootView();
        initListener();
        getTopicMoreTag();
    }

    private void initView() {
        adapterHistory = new QuickRecyclerAdapter<String>(R.layout.item_search_history) {
            @Override
            protected void onBindView(View view, int position, final String keyword) {
                view.setBackgroundColor(getResources().getColor(R.color.rgb_ff));
                TextView tvHistory = view.findViewById(R.id.text);
                tvHistory.setText(keyword);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The editor is filled before searching, because the job adapter reads the
                        // editor text as each row's search key when it binds rows.
                        etSearch.setText(keyword);
                        etSearch.setSelection(keyword.length());
                        mPage = 1;
                        doSearch(keyword, mPage);
                    }
                });
            }
        };
        recyclerViewHistory.setAdapter(adapterHistory);
        recyclerViewHistory.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewHistory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Offsets are in pixels, so this leaves a 2px gap below each history row, header
                // and footer included.
                outRect.bottom = 2;
            }
        });

        adapterJob = new QuickRecyclerAdapter<JobListItemEntity>(R.layout.compt_job_list_item) {
            @Override
            protected void onBindView(View view, int position, final JobListItemEntity item) {
                JobListItemCompt jobItem = (JobListItemCompt) view;
                // The key comes from the editor at bind time, not from mKeyword, so rows bound
                // after the user edits the field get the edited text.
                jobItem.setSearchKey(etSearch.getText().toString().trim());
                jobItem.setData(item);
                jobItem.setDeleteClickListener(new JobListItemCompt.DeleteClickListener() {
                    @Override
                    public void onDelete(View view) {
                    }

                    @Override
                    public void onMenuClick(View v) {
                        final ListItemMorePop pop = new ListItemMorePop(getActivity(), mListTags, "收藏岗位", "屏蔽企业");
                        pop.setOnItemClickListener(new ListItemMorePop.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position, ComplainReportEntity entity) {
                                pop.dismiss();
                                // Position 0 collects the job, 1 hides the job's company by its
                                // company id, and 2 files a "post" complaint with the chosen
                                // entity's title. Any other position only dismisses the popup.
                                if(position==0){//收藏岗位
                                    collectJob(item.getId(),pop);
                                }else if(position==1){
                                    ignoreJob(item.getCompanyId(),pop);
                                }else if(position==2){
                                    doComplaint(item.getId(), "post", entity.getTitle());
                                }
                            }
                        });
                        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // Restores full window opacity whenever the popup closes, undoing
                                // the 0.8 dim applied just after it is shown.
                                changeWindowAlpha(1f);
                            }
                        });
                        pop.showPopupWindow(v);
                        changeWindowAlpha(0.8f);
                    }

                    @Override
                    public void onCompany() {
                        Intent intent = new Intent(getContext(), CompanyDetailActivity.class);
                        // CompanyDetailActivity receives the company id together with the goal
                        // type "COMPANY".
                        intent.putExtra("companyId", item.getCompanyId());
                        intent.putExtra("goalType", "COMPANY");
                        getContext().startActivity(intent);
                    }
                });
                jobItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getActivity(), JobDetailV2Activity.class);
                        intent.putExtra("extra_job_id", item.getId());
                        startActivity(intent);
                    }
                });
            }
        };
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerJob.setLayoutManager(manager);
        recyclerJob.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 20px gap below each job card.
                outRect.bottom = 20;
            }
        });
        recyclerJob.setAdapter(adapterJob);

        // Full-size placeholder shown by adapterJob when it holds no jobs.
        EmptyViewCompt compt=new EmptyViewCompt(getContext());
        compt.setEmptyText("暂无搜索结果");
        compt.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        adapterJob.setEmptyView(compt);

        loadMoreRecyclerViewContainer.useDefaultFooter();
        loadMoreRecyclerViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // next page of the keyword the current results were searched with
                doSearch(mKeyword,++mPage);
            }
        });
    }

    /**
     * Sets the hosting activity window's alpha, from 0 (transparent) to 1 (opaque), to dim the
     * screen behind a row popup. getActivity() is dereferenced, so the fragment must be attached.
     */
    private void changeWindowAlpha(float alpha) {
        Window window = getActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * Sends a complaint of the given type for an item id, with content as its text. A true result
     * shows a success toast, while false goes through _onError with an empty code, so failures
     * show their message the same way as request errors. The loading indicator shown here is
     * dismissed in _onComplete.
     */
    private void doComplaint(long id, String type, String content) {
        showLoading();
        RepoProvider.getInstance().getBizRepo()
                .doComplain(type, id, content)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onResult(aBoolean);
                    }

                    protected void onResult(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtils.show(getContext(), "投诉成功~");
                        } else {
                            _onError("", "投诉失败~");
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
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

    /**
     * Hides jobs of the given company through the job repo. On true it shows a toast and dismisses
     * the popup, and on false it reports through _onError. The loading indicator is dismissed in
     * _onComplete.
     */
    private void ignoreJob(long companyId, final ListItemMorePop pop) {
        showLoading();
        RepoProvider.getInstance().getJobRepo()
                .hideJob(companyId)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onResult(aBoolean);
                    }

                    protected void onResult(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtils.show(getContext(), "屏蔽企业成功");
                            pop.dismiss();
                        } else {
                            _onError("", "屏蔽企业失败~");
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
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

    /**
     * Called once from init to load the "post" complaint categories into mListTags. The list is
     * cleared and then refilled, so a failed request leaves the previous contents untouched.
     */
    private void getTopicMoreTag() {
        RepoProvider.getInstance().getBizRepo()
                .getClassifys("post")
                .subscribe(new RxSubscribe<List<ComplainReportEntity>>() {
                    @Override
                    protected void _onNext(List<ComplainReportEntity> list) {
                        onResult(list);
                    }

                    protected void onResult(List<ComplainReportEntity> list) {
                        mListTags.clear();
                        mListTags.addAll(list);
                    }

                    @Override
                    protected void _onError(String code, String msg) {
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

    /**
     * Adds the job to the user's collection. True shows the string resource job_detail_fav_succ,
     * and false reports a failure through _onError. The loading indicator is dismissed in
     * _onComplete.
     */
    private void collectJob(long id,final ListItemMorePop pop) {
        showLoading();
        RepoProvider.getInstance().getJobRepo()
                .collectionRecruit(id)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean aBoolean) {
                        onResult(aBoolean);
                    }

                    protected void onResult(Boolean aBoolean) {
                        if (aBoolean) {
                            ToastUtils.show(getContext(), R.string.job_detail_fav_succ);
                        } else {
                            _onError("", "收藏岗位失败~");
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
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

    /**
     * Builds the "search history" title row as the history adapter's header. Sizes pass through
     * AutoLayoutUtils scaling and are applied as raw pixels (COMPLEX_UNIT_PX), for example a text
     * size of 28 and a height of 90 before scaling.
     */
    private void initHeaderView() {
        TextView headerView = new TextView(getContext());
        headerView.setBackgroundColor(getResources().getColor(R.color.rgb_ff));
        headerView.setText(R.string.search_history);
        headerView.setTextColor(getResources().getColor(R.color.rgb_01));
        headerView.setGravity(Gravity.CENTER_VERTICAL);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleWidth(28));
        headerView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        headerView.setPadding(AutoLayoutUtils.scaleWidth(30), 0, 0, 0);
        headerView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                AutoLayoutUtils.scaleHeight(90))
        );
        adapterHistory.setHeaderView(headerView);
    }

    private void initFootView() {
        // The full-width wrapper lets the wrap_content clear button sit centered horizontally
        // inside the footer.
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(getResources().getColor(R.color.rgb_ff));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView clearView = new TextView(getContext());
        clearView.setText(R.string.clear_record);
        clearView.setBackgroundColor(getResources().getColor(R.color.rgb_ff));
        clearView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleWidth(28));
        clearView.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
        // setTextAlignment exists only from API 17, and Gravity.CENTER below centers the text on
        // older versions as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            clearView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        clearView.setTextColor(getResources().getColor(R.color.rgb_01_a40));
        clearView.setGravity(Gravity.CENTER);
        clearView.setCompoundDrawablePadding(AutoLayoutUtils.scaleHeight(16));
        // The clear icon is drawn to the right of the text, separated by the scaled padding set
        // just above.
        clearView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_clear_recond, 0);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                AutoLayoutUtils.scaleHeight(90));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        linearLayout.addView(clearView, layoutParams);
        adapterHistory.setFooterView(linearLayout);

        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearKeyword();
            }
        });
    }

    /**
     * Asks for confirmation before wiping the history. Only the dialog's assist callback clears
     * anything, and the dialog is shown with an empty title and an empty tag.
     */
    private void clearKeyword() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", getString(R.string.dlg_clear_record),
                getString(R.string.confirm), getString(R.string.cancel));
        dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                // The stored string is emptied immediately rather than waiting for onDestroy.
                SpUtils.put(getContext(), HISTORY_SEARCH_JOB_KEY, "");
                dialog.dismiss();
                // keySets must be emptied too; otherwise saveSearchKeyWord in onDestroy would
                // write the old keywords back.
                keySets.clear();
                adapterHistory.notifyDataSetChanged();
            }
        });
        dialog.show(getChildFragmentManager(), "");
    }

    /**
     * Rebuilds keySets from the stored string, for example "java@sales@driver" becomes [java,
     * sales, driver]. An empty or missing value yields an empty list, and the adapter is not given
     * it.
     */
    private void loadHistoryString() {
        String spJsonString = SpUtils.get(getContext(), HISTORY_SEARCH_JOB_KEY, "");
        keySets = new ArrayList<>();
        if (!TextUtils.isEmpty(spJsonString)) {
            String[] stringSplit = spJsonString.split(DIVISION_SYMBOL);
            keySets.addAll(Arrays.asList(stringSplit));
            adapterHistory.setDataList(keySets);
        }
    }

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_ACTION_DONE triggers a search. Returning true for every action tells
                // the editor the event was handled.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String keyword = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        // A keyword that is already saved is not moved to the front. A new one
                        // goes first, and with 10 entries already present the 11th pushes the size
                        // to 11, which drops the oldest.
                        if (!keySets.contains(keyword)) {
                            keySets.add(0, keyword);
                            if (keySets.size() > MAX_SAVE_KEYWORD_RECORD) {
                                keySets.remove(keySets.size() - 1);
                            }
                            // The adapter receives the list again after each change, even when
                            // this is the first keyword, since loadHistoryString skips setDataList
                            // for an empty history.
                            adapterHistory.setDataList(keySets);
                        }
                        // The keyboard is hidden before the request starts, so the result panel is
                        // not covered.
                        KeyboardUtils.hideKeyboard(etSearch, getContext());
                        mPage = 1;
                        doSearch(keyword, mPage);
                    } else {
                        // An empty or whitespace-only entry only shows a message; no search runs.
                        MessageUtils.show(getContext(), getString(R.string.search_content_null));
                    }
                }
                return true;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the editor switches back to the history panel. Typing alone never
                // starts a search.
                if (etSearch.getText().length() < 1) {
                    showHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Requests one page of 10 jobs for keyword. mKeyword is set before the request, so load-more
     * follows this search even while it is still running.
     */
    private void doSearch(String keyword, final int page) {
        mKeyword = keyword;
        showLoading();
        RepoProvider.getInstance()
                .getJobRepo()
                .getJobList(0, 0, "0",keyword,page,10)
                .subscribe(new RxSubscribe<List<JobListItemEntity>>() {
                    @Override
                    protected void _onNext(List<JobListItemEntity> jobListItemEntities) {
                        onResult(jobListItemEntities);
                    }

                    protected void onResult(List<JobListItemEntity> jobListItemEntities) {
                        showResult();
                        // Page 1 replaces the current results, and later pages append to them.
                        if (page == 1) {
                            adapterJob.clear();
                        }
                        adapterJob.addAll(jobListItemEntities);
                        // Exactly 10 results calls loadMoreFinish(true, true), leaving load-more
                        // active. A shorter page, for example 7 items, calls loadMoreFinish(false,
                        // false).
                        if (jobListItemEntities.size() == 10) {
                            loadMoreRecyclerViewContainer.loadMoreFinish(true, true);
                        } else {
                            loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext(), msg);
                        // Rolls the page back only if no newer search changed mPage. Example: page
                        // 3 fails while mPage is 3, so mPage becomes 2 and the next load-more asks
                        // for 3 again. If a new search has reset mPage to 1, then 3 != 1 and
                        // nothing changes.
                        if (page > 1 && page == mPage) {
                            mPage = page - 1;
                        }
                        loadMoreRecyclerViewContainer.loadMoreFinish(false, true);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        // With no jobs at all, the job adapter's footer is removed.
                        if (adapterJob != null && adapterJob.getData().isEmpty()) {
                            adapterJob.setFooterView(null);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    private void showResult() {
        // The two panels are mutually exclusive; showHistory does the reverse.
        llSearchHistory.setVisibility(View.GONE);
        llSearchResult.setVisibility(View.VISIBLE);
    }

    private void showHistory() {
        llSearchHistory.setVisibility(View.VISIBLE);
        llSearchResult.setVisibility(View.GONE);
    }

    /**
     * Joins up to 10 keywords with '@' and drops the trailing separator, for example [java, sales]
     * gives "java@sales". An empty list stores "", which loadHistoryString reads back as no
     * history.
     */
    private void saveSearchKeyWord() {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < keySets.size() && i < 10; i++) {
            stringBuilder.append(keySets.get(i)).append("@");
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.lastIndexOf("@"));
        }
        SpUtils.put(getContext(), HISTORY_SEARCH_JOB_KEY, stringBuilder.toString());
    }

    @Override
    public void onDestroy() {
        // The history is saved before super.onDestroy(), while getContext() is still used to write
        // it.
        saveSearchKeyWord();
        super.onDestroy();
    }

}
