/*
 * Hosts the square search screen: a search box, a cancel action and two tabs, topic results and
 * user results, paged in a ViewPager. Submitting a non-empty keyword with the keyboard's done
 * action wraps it in a SquareListItemEntity and posts it on the default EventBus.
 * SearchTopicFragment subscribes to that event type and runs the search itself, so this fragment
 * holds no results. init must call initView first, because initData and initListener use the views
 * it looks up.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import me.tallaro.android.base.adapter.FragmentAdapter;
import me.tallaro.android.base.entity.circle_square.SquareListItemEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.acts.SquareSearchActivity;
import me.tallaro.utils.AppToast;

import org.greenrobot.eventbus.EventBus;

public class SquareSearchFragment extends BaseFragment<SquareSearchActivity> {
    private EditText etSearch;
    private TextView tvCancle;
    private TabLayout tabLayout;
    private ViewPager vpContent;
    private FragmentAdapter mAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_square_search;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView(rootView);
        initData();
        initListener();
    }

    private void initView(View rootView) {
        etSearch = (EditText) rootView.findViewById(R.id.et_search);
        tvCancle = (TextView) rootView.findViewById(R.id.tv_cancel);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        vpContent = (ViewPager) rootView.findViewById(R.id.vp_content);
    }

    private void initData() {
        // The child fragment manager is used because the tab pages are nested inside this
        // fragment.
        mAdapter = new FragmentAdapter(getChildFragmentManager());
        final SearchTopicFragment searchJobManagerFragment=new SearchTopicFragment();
        final SearchUserFragment searchUnitManagerFragment=new SearchUserFragment();
        // Pages appear in the order they are added, topic first and user second.
        // setupWithViewPager below builds one tab per page.
        mAdapter.addFragment(searchJobManagerFragment,getString(R.string.topic));
        mAdapter.addFragment(searchUnitManagerFragment,getString(R.string.user));
        vpContent.setAdapter(mAdapter);
        tabLayout.setupWithViewPager(vpContent);
    }

    private void initListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the done action starts a search. Returning true consumes every editor
                // action, not just done.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The text is trimmed so that whitespace-only input counts as empty. For
                    // example, "  " becomes "" and shows the empty-content toast.
                    final String searchContent = etSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchContent)) {
                        KeyboardUtils.hideSoftInput(etSearch,getContext());
                        // The entity only carries the keyword. Its type is what
                        // SearchTopicFragment subscribes to.
                        SquareListItemEntity squareListItemEntity=new SquareListItemEntity();
                        squareListItemEntity.setSearchKeyword(searchContent);
                        EventBus.getDefault().post(squareListItemEntity);
                    } else {
                        AppToast.show(getContext(),getString(R.string.search_content_null));
                    }
                }
                return true;
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the hosting activity.
                getActivityCallback().finish();
            }
        });
    }
}
