/*
 * Searches masters by keyword and lists the results in pages of 10 behind a load-more footer, with
 * follow and open-home actions on each row. Pressing Done in the search box stores the trimmed
 * keyword, resets the page to 1 and calls doSearch. The footer's handler raises mPage and calls
 * doSearch with the same stored keyword. A search counter ties each reply to the search that
 * issued it, so replies from an older search are dropped. The empty view stays hidden until a
 * search returns, and clearing the box hides it again.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.zhi.MasterListBean;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.refresh.LoadMoreRecyclerViewContainer;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterHomeActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.MasterSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhide.view.MasterListItemCompt;
import me.tallaro.utils.MessageUtils;

public class MasterSearchFrag extends BaseFragment<MasterSearchActivity> {
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.recycler_more)
    RecyclerView recyclerViewMore;
    @BindView(R.id.load_more_recycler_view)
    LoadMoreRecyclerViewContainer loadMoreRecyclerViewContainer;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    private QuickRecyclerAdapter<MasterListBean> adapterTopicMore;
    /**
     * Page last requested. It starts at 1, rises with each load-more and drops back by one when a
     * later page of the current search fails.
     */
    private int mPage = 1;
    /**
     * Keyword of the current search, taken from the box when Done is pressed.
     */
    private String mKeyword = "";
    /**
     * Bumped by each first-page search so results of an earlier search are ignored.
     */
    private int mSearchId;
    /**
     * Kept as a field because accepted replies show it and the text watcher hides it.
     */
    private EmptyViewCompt emptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_search;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Row binding matches the tag list: the follow button needs a logged-in user, and tapping
        // the row opens the master's home page with the user id as an extra.
        adapterTopicMore = new QuickRecyclerAdapter<MasterListBean>(R.layout.compt_master_list_item) {
            @Override
            protected void onBindView(View view, int position, final MasterListBean bean) {
                if (view instanceof MasterListItemCompt) {
                    ((MasterListItemCompt) view).setData(bean, new MasterListItemCompt.OnBtnClickListener() {
                        @Override
                        public void onAttention(int position) {
                            // When goToLogin returns true the follow request is not sent.
                            if (UserManager.getInstance().goToLogin()) {
                                return;
                            }
                            attention(bean.getUserId());
                        }
                    });
                }
                view.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), MasterHomeActivity.class);
                        intent.putExtra("extra_user_id", bean.getUserId());
                        startActivity(intent);
                    }
                });
            }
        };
        recyclerViewMore.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerViewMore.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The default offsets are zero, so each row ends up with only a 2-pixel gap below
                // it.
                outRect.bottom = 2;
            }
        });
        emptyView = new EmptyViewCompt(getContext());
        emptyView.setEmptyText("没有数据");
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        adapterTopicMore.setEmptyView(emptyView);
        // Hidden at start so the no-data text does not appear before anything has been searched.
        emptyView.setVisibility(View.GONE);

        recyclerViewMore.setAdapter(adapterTopicMore);
        // The default footer displays the load-more state that doSearch sets through
        // loadMoreFinish.
        loadMoreRecyclerViewContainer.useDefaultFooter();
        loadMoreRecyclerViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Later pages use the keyword of the last search, so text edited without pressing
                // Done does not change them.
                mPage++;
                doSearch(mPage);
            }
        });
        initListener();
    }

    private void attention(final long userId) {
        showLoading();
        // Toggles follow on a user of type PERSON, and the Boolean reply is the new state.
        RepoProvider.getInstance().getCircleSquareRepo().attention(userId, "PERSON")
                .subscribe(new RxSubscribe<Boolean>() {

                    @Override
                    protected void _onNext(Boolean attentionOn) {
                        // Every row with that user id is updated: true sets attention type 2 and
                        // false sets 0. Only the changed rows are redrawn.
                        for (int i = 0; i < adapterTopicMore.getData().size(); i++) {
                            if (adapterTopicMore.getData().get(i).getUserId() == userId) {
                                adapterTopicMore.getData().get(i).setAttentionType(attentionOn ? 2 : 0);
                                adapterTopicMore.notifyItemChanged(i);
                            }
                        }
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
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

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action searches, but returning true consumes every editor action,
                // whatever its id.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Input made only of spaces counts as empty after trimming and shows a message
                    // instead of starting a search.
                    if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        KeyboardUtils.hideKeyboard(etSearch, getContext());
                        // a new search starts again from the first page
                        mPage = 1;
                        mKeyword = etSearch.getText().toString().trim();
                        doSearch(mPage);
                    } else {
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

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the box hides the empty view so the no-data text does not linger, while
                // rows already listed stay.
                if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    emptyView.setVisibility(View.GONE);
                }
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel finishes the hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    /**
     * Searches for the keyword of the last search. Only page 1 shows and dismisses the loading
     * indicator, so later pages rely on the load-more footer.
     */
    private void doSearch(final int page) {
        if (page == 1) {
            showLoading();
        }
        // Page 1 takes a fresh id and later pages reuse the current one. For example, search A
        // gets id 1 and search B gets id 2, so a late reply to A, or to A's page 2, still carries
        // 1 and is ignored.
        final int searchId = page == 1 ? ++mSearchId : mSearchId;
        RepoProvider.getInstance().getZhideRepo().searchMastersByKey(mKeyword, page, 10)
                .subscribe(new RxSubscribe<List<MasterListBean>>() {
                    @Override
                    protected void _onNext(List<MasterListBean> masterListBeen) {
                        if (searchId != mSearchId) {
                            return;
                        }
                        if (page == 1) {
                            // A first page replaces the rows, and later pages append.
                            adapterTopicMore.clear();
                        }
                        adapterTopicMore.addAll(masterListBeen);

                        // Fewer than 10 items marks the last page: a reply of 10 sets both flags
                        // true, and a reply of 4 sets both false.
                        if (masterListBeen.size() == 10) {
                            loadMoreRecyclerViewContainer.loadMoreFinish(true, true);
                        } else {
                            loadMoreRecyclerViewContainer.loadMoreFinish(false, false);
                        }
                        // The empty view becomes visible after any accepted reply, including one
                        // with no masters.
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    protected void _onError(String code, String message) {
                        ToastUtils.show(getContext(), message);
                        // Only a failed later page of the current search rolls mPage back and
                        // resets the footer, so the next load-more retries that page. A failed
                        // page 1 leaves the list unchanged.
                        if (page > 1 && searchId == mSearchId) {
                            mPage--;
                            loadMoreRecyclerViewContainer.loadMoreFinish(false, true);
                        }
                    }

                    @Override
                    protected void _onComplete() {
                        // Pairs with the showLoading call at the top, which also runs only for
                        // page 1.
                        if (page == 1) {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }
}
