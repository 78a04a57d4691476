/*
 * Shows a fixed list of grade items built from the host activity's intent extras. outerInit puts a
 * summary item first, named by the "grade_desc" extra or by a fixed default label and scored with
 * the "com" float. It then appends the items of each template that Gson parses from the "json"
 * extra, in template order. The adapter binds each item to a LetterGradeDetailCompt and shows its
 * description area only when "grade_desc" was given.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import framework.util.CollectionUtils;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.entity.enterprise.FlowEvaluateEntity;
import me.tallaro.android.base.fragment.CMPtrlRecyclerViewFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.acts.LetterGradeDetailActivity;
import me.tallaro.android.secretaries.module.letter.view.LetterGradeDetailCompt;

public class LetterGradeDetailFragment extends CMPtrlRecyclerViewFragment<LetterGradeDetailActivity> {


    private String mGradeJson = null;
    private float mCompleteStarNum = 0;
    private String gradeDesc;
    private List<FlowEvaluateEntity.TempBean> mTemps = null;
    private List<FlowEvaluateEntity.TempBean.ItemsBean> mItems=null;
    /**
     * Rows whose view is not a LetterGradeDetailCompt are left unbound.
     */
    private QuickRecyclerAdapter<FlowEvaluateEntity.TempBean.ItemsBean> mAdapter = new QuickRecyclerAdapter<FlowEvaluateEntity.TempBean.ItemsBean>(R.layout.compt_letter_grade_detail) {

        @Override
        protected void onBindView(View view, int position, FlowEvaluateEntity.TempBean.ItemsBean items) {
            if (view instanceof LetterGradeDetailCompt) {
                LetterGradeDetailCompt compt = (LetterGradeDetailCompt) view;
                compt.showDesc(!TextUtils.isEmpty(gradeDesc));
                compt.setData(position, items);
            }
        }
    };

    @Override
    protected void outerInit() {
        if (getActivityCallback().getIntent() != null) {
            mGradeJson = getActivityCallback().getIntent().getStringExtra("json");
            mCompleteStarNum = getActivityCallback().getIntent().getFloatExtra("com", 0.0f);
            gradeDesc = getActivityCallback().getIntent().getStringExtra("grade_desc");
            mItems=new ArrayList<>();
            FlowEvaluateEntity.TempBean.ItemsBean itemsBean = new FlowEvaluateEntity.TempBean.ItemsBean();
            // An empty or missing grade_desc falls back to the fixed label, and the same emptiness
            // later hides the description in every row.
            if (TextUtils.isEmpty(gradeDesc)) {
                itemsBean.setName("综合评分");
            } else {
                itemsBean.setName(gradeDesc);
            }
            itemsBean.setScore(mCompleteStarNum);
            mItems.add(itemsBean);
            // Example: a json list of two templates with 3 and 2 items yields 6 rows, the summary
            // plus 5.
            if (!TextUtils.isEmpty(mGradeJson)) {
                mTemps = new Gson().fromJson(mGradeJson, new TypeToken<List<FlowEvaluateEntity.TempBean>>() {
                }.getType());

                if (!CollectionUtils.isEmpty(mTemps)) {
                    for (FlowEvaluateEntity.TempBean b : mTemps) {
                        mItems.addAll(b.getItems());
                    }
                }
            }
        }
        // Pull to refresh is off and both load callbacks below are empty, so the list set here
        // never changes.
        setNeedRefresh(false);
        setAdapter(mAdapter);
        mAdapter.setDataList(mItems);
    }


    @Override
    protected void onRefreshBegin() {

    }

    @Override
    protected void onLoadMore() {

    }

}
