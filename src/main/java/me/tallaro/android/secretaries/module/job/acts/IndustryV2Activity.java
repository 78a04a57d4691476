/*
 * Lets the user pick a job position from a search screen and returns it to the caller. On start it
 * loads recommended positions into a suggestion adapter. Typing swaps the list to a separate
 * result adapter, and clearing the box swaps back. The keyboard's done action runs a query, and
 * its results are dropped if the box text changed in the meantime. Tapping a row in either list
 * returns that entity under the extra industry_info_extra_entity with RESULT_OK and closes without
 * animation.
 */
package me.tallaro.android.secretaries.module.job.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.adapter.LineDecoration;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.JobPositionCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.utils.MessageUtils;

/**
 * 功能描述：搜索
 */

public class IndustryV2Activity extends BaseActivity implements View.OnClickListener {
    private EditText etSearch;
    private RecyclerView listJobPosition;
    /**
     * Two adapters share one RecyclerView and one row binder; only the length of the search text
     * decides which one is attached.
     */
    private QuickRecyclerAdapter<JobPositionEntity> mResultAdapter;
    private QuickRecyclerAdapter<JobPositionEntity> mSuggestAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_job_position_v2;
    }


    @Override
    protected boolean needButterKnife() {
        return false;
    }

    @Override
    protected void init(Bundle savedBundle) {
        listJobPosition = (RecyclerView) findViewById(R.id.recycler_more);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel);
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only the done action searches, yet returning true below consumes every editor
                // action. Blank text, after trimming, shows a message instead of running a query.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    String content = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(content)) {
                        KeyboardUtils.hideSoftInput(etSearch, IndustryV2Activity.this);
                        doSearch(content);
                    } else {
                        MessageUtils.showMessage(IndustryV2Activity.this,getString(R.string.search_content_null));
                    }
                }
                return true;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on each edit: any non-empty text clears the old results and removes the
                // empty view, so results from an earlier query never show against newer text.
                if(etSearch.getText().length() < 1){
                    listJobPosition.setAdapter(mSuggestAdapter);
                }else {
                    mResultAdapter.clear();
                    mResultAdapter.setEmptyView(null);
                    listJobPosition.setAdapter(mResultAdapter);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The watcher reads these adapters, so they must exist before any text change reaches it;
        // no text is set between registering the watcher and this point.
        mResultAdapter = new QuickRecyclerAdapter<JobPositionEntity>(R.layout.compt_search_job) {
            @Override
            protected void onBindView(View holder, int position, JobPositionEntity t) {
                bindView(holder, t);
            }
        };
        mSuggestAdapter = new QuickRecyclerAdapter<JobPositionEntity>(R.layout.compt_search_job) {
            @Override
            protected void onBindView(View holder, int position, JobPositionEntity t) {
                bindView(holder, t);
            }
        };
        // The suggestion request starts before the adapter is attached, and its results go into
        // mSuggestAdapter even if the result adapter is showing by then.
        getSuggestJobPosition();
        listJobPosition.setAdapter(mSuggestAdapter);
        listJobPosition.addItemDecoration(new LineDecoration(this));
        listJobPosition.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Rows that are a JobPositionCompt get the entity bound; every row, of any view type, gets a
     * click that selects its entity.
     */
    private void bindView(View holder, final JobPositionEntity entity) {
        if (holder instanceof JobPositionCompt) {
            ((JobPositionCompt) holder).setData(entity);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemSelected(entity);
            }
        });
    }

    /**
     * 推荐
     */
    private void getSuggestJobPosition() {
        // The loading indicator is shown here and dismissed in _onComplete; the Disposable is
        // passed to addSubscription from BaseActivity.
        showLoading();
        RepoProvider.getInstance().getJobRepo().recommendPost().subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                // The payload arrives as Object and is cast unchecked to a list of positions.
                showSuggestions((List<JobPositionEntity>) data);
            }

            protected void showSuggestions(List<JobPositionEntity> items) {
                // An empty or null list leaves the suggestion adapter's current data in place.
                if (!ListUtils.isEmpty(items)) {
                    mSuggestAdapter.setDataList(items);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(IndustryV2Activity.this, message);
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
     * 搜索
     */
    private void doSearch(final String key) {
        // key is the trimmed text at the moment done was pressed.
        showLoading();
        RepoProvider.getInstance().getJobRepo().queryPost(key).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object data) {
                showResults((List<JobPositionEntity>) data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }

            protected void showResults(List<JobPositionEntity> items) {
                // Drops a response whose query no longer matches the box: searching java and then
                // typing javas before the reply arrives discards the java results.
                if (!key.equals(etSearch.getText().toString().trim())) {
                    return;
                }
                mResultAdapter.clear();
                if (ListUtils.isEmpty(items)) {
                    // The empty view is built only when absent, but onTextChanged sets it back to
                    // null on each edit, so a fresh one is made after every edit whose search
                    // finds nothing.
                    if (mResultAdapter.getEmptyView() == null) {
                        EmptyViewCompt emptyViewCompt = new EmptyViewCompt(IndustryV2Activity.this);
                        emptyViewCompt.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                        emptyViewCompt.setEmptyText("没有搜索到该职位");
                        emptyViewCompt.setGravity(Gravity.CENTER);
                        mResultAdapter.setEmptyView(emptyViewCompt);
                    }
                } else {
                    // Results replace whatever the list held before.
                    mResultAdapter.addAll(items);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                ToastUtils.show(IndustryV2Activity.this, message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }
        });
    }

    /**
     * Hands the chosen entity back to the caller through setResult before finish, and turns off
     * the transition animation.
     */
    private void onItemSelected(JobPositionEntity entity) {
        Intent intent = new Intent();
        intent.putExtra("industry_info_extra_entity", entity);
        setResult(RESULT_OK, intent);
        finish();
        overridePendingTransition(0, 0);
    }

    private void back() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Back and a click on layoutRoot both close with no animation and no result set, so the caller
     * receives RESULT_CANCELED.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layoutRoot) {
            back();
        }
    }
}
