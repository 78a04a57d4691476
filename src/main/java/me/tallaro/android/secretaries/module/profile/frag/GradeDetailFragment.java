/*
 * Shows a read-only vertical list of every item from the assessment groups that the hosting
 * activity's intent carries under "list". outerInit does all the work: it flattens each
 * AssessBean's items into one list in group order, binds each item to a GradeDetailCompt row
 * through a QuickRecyclerAdapter, and turns off the pull-to-refresh frame. The refresh and
 * load-more hooks are empty.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.profile.ZmRecommendLetterEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.GradeDetailCompt;

public class GradeDetailFragment extends CMPtrlRecyclerViewFragment {
    private QuickRecyclerAdapter<ZmRecommendLetterEntity.ItemsBean> mAdapter;

    /**
     * Flattened items handed to the adapter. It is filled once, in outerInit, before setDataList.
     */
    private List<ZmRecommendLetterEntity.ItemsBean> mList;

    /**
     * Groups as read from the intent. It stays null when the activity has no intent or no "list"
     * extra, and then the list shows nothing.
     */
    private List<ZmRecommendLetterEntity.AssessBean> mReceiveList;

    @Override
    protected void onRefreshBegin() {

    }

    @Override
    protected void onLoadMore() {

    }

    @Override
    protected void outerInit() {
        mList = new ArrayList<>();
        if (getActivity().getIntent() != null) {
            mReceiveList = (List<ZmRecommendLetterEntity.AssessBean>) getActivity().getIntent().getSerializableExtra("list");
        }
        // Items are appended group by group. For example, groups holding 2 and 3 items give a
        // five-item list, with the first group's two items first.
        if (!ListUtils.isEmpty(mReceiveList)) {
            for (int i = 0; i < mReceiveList.size(); i++) {
                for (int j = 0; j < mReceiveList.get(i).getItems().size(); j++) {
                    mList.add(mReceiveList.get(i).getItems().get(j));
                }

            }
        }
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
        mAdapter=new QuickRecyclerAdapter<ZmRecommendLetterEntity.ItemsBean>(R.layout.compt_grade_detail) {
            @Override
            protected void onBindView(View view, int position, ZmRecommendLetterEntity.ItemsBean bean) {
                // Only a GradeDetailCompt row gets data. Any other inflated view is left unbound.
                if(view instanceof GradeDetailCompt){
                    ((GradeDetailCompt)view).setData(bean);
                }
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        mAdapter.setDataList(mList);
        ptrFrameLayout.setEnabled(false);

    }
}
