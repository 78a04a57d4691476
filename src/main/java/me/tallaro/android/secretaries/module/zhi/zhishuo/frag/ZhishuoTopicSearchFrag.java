/*
 * Builds the topic list screen inside its host activity: init binds the views, fills the adapter
 * from the launching intent, and wires the search key and the cancel button. A search clears the
 * adapter and refills it with the server's matches, so the rows from the intent are gone after the
 * first search. Every bound row sends its tap to onTopicClick, which branches on mIsReturnTopic,
 * read once in init. Each search subscription is handed to addSubscription.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;

import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoHotTopicItemEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.acts.ZhishuoTopicSearchActivity;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.ZhishuoHotTopicCompt;

/**
 * 热门话题搜索: shows the top 5 hot topics handed over in "extra_hot_topic_top_5" until a keyword is
 * searched. With "extra_is_return_topic" a tapped topic goes back to the caller with RESULT_OK,
 * otherwise it opens the topic's posts.
 */
public class ZhishuoTopicSearchFrag extends BaseFragment<ZhishuoTopicSearchActivity> {

    private EditText etSearch;
    private TextView tvCancel;
    private RecyclerView recyclerView;
    private QuickRecyclerAdapter<ZhishuoHotTopicItemEntity> mAdapter;
    /**
     * Read once from the intent in init. It is false when the intent or the extra is missing, and
     * then a tap opens the search screen.
     */
    private boolean mIsReturnTopic;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_zhishuo_topic_search;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        etSearch = (EditText) view.findViewById(R.id.et_search);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_more);

        // The cast in onBindView needs the root view of compt_zhishuo_hot_topic to be a
        // ZhishuoHotTopicCompt.
        mAdapter = new QuickRecyclerAdapter<ZhishuoHotTopicItemEntity>(R.layout.compt_zhishuo_hot_topic) {
            @Override
            protected void onBindView(View view, int position, final ZhishuoHotTopicItemEntity entity) {
                ZhishuoHotTopicCompt compt = (ZhishuoHotTopicCompt) view;
                // Writes a 1-based rank into the entity itself on every bind: the row at position
                // 0 gets 1, and the fifth row gets 5.
                entity.setPosition(position + 1);
                // The flag is true for every row but the last. With five rows, positions 0 to 3
                // pass true and position 4 passes false.
                compt.setData(entity, position < mAdapter.getData().size() - 1);
                // The listener is set again on every bind, so a recycled row acts on the entity it
                // now shows.
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTopicClick(entity);
                    }
                });
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);

        Intent intent = getActivityCallback().getIntent();
        if (intent != null) {
            mIsReturnTopic = intent.getBooleanExtra("extra_is_return_topic", false);
            // A missing or empty list leaves the adapter empty until a search is made.
            List<ZhishuoHotTopicItemEntity> top5 = intent.getParcelableArrayListExtra("extra_hot_topic_top_5");
            if (!ListUtils.isEmpty(top5)) {
                mAdapter.addAll(top5);
            }
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search and done actions start a search; any other action id does
                // nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    String key = etSearch.getText().toString().trim();
                    // The key is trimmed first, so an entry of only spaces counts as empty and
                    // sends no request.
                    if (TextUtils.isEmpty(key)) {
                        ToastUtils.show(getContext(), getString(R.string.search_content_null));
                    } else {
                        KeyboardUtils.hideKeyboard(etSearch, getContext());
                        search(key);
                    }
                }
                // Returns true for every action id, so the editor action is always consumed here.
                return true;
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityCallback().finish();
            }
        });
    }

    /**
     * Both branches pass on only the theme name, under the same extra key "extra_topic_name".
     */
    private void onTopicClick(ZhishuoHotTopicItemEntity entity) {
        if (mIsReturnTopic) {
            Intent data = new Intent();
            data.putExtra("extra_topic_name", entity.getThemeName());
            // The result is set before finish so that the caller receives it with RESULT_OK.
            getActivityCallback().setResult(Activity.RESULT_OK, data);
            getActivityCallback().finish();
        } else {
            Intent intent = new Intent(getActivity(), ZhishuoSearchActivity.class);
            intent.putExtra("extra_topic_name", entity.getThemeName());
            startActivity(intent);
        }
    }

    private void search(String key) {
        RepoProvider.getInstance().getZhishuoRepo().searchThemes(key).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The emitted object is used as a list of ZhishuoHotTopicItemEntity, and each
                // search replaces the whole list.
                List<ZhishuoHotTopicItemEntity> list = (List<ZhishuoHotTopicItemEntity>) o;
                // Clearing before the empty check means a search with no match leaves the list
                // empty instead of showing earlier rows.
                mAdapter.clear();
                if (ListUtils.isEmpty(list)) {
                    ToastUtils.show(getContext(), getString(R.string.search_topic_empty));
                } else {
                    mAdapter.addAll(list);
                }
            }

            @Override
            protected void _onError(String code, String message) {
                // On error the list keeps whatever it showed before, and the server's message is
                // shown as it is.
                ToastUtils.show(getContext(), message);
            }

            @Override
            protected void _onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Registering the disposable here ties the request to the fragment's subscription
                // list.
                addSubscription(d);
            }
        });
    }
}
