/*
 * Edits the skill list passed in by the caller. The list from the intent becomes the adapter's
 * data, and the add row opens another page to get a skill name. A returned name is appended as a
 * new entry with zero progress. Saving is handed to the adapter, which also receives resumeId.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.mine.adapter.SkillEditListAdapter;
import me.tallaro.android.secretaries.mine.entity.SkillListInfo;
import me.tallaro.widgets.MyListView;

/**
 * 我的 专业问题技能编辑页
 */
public class SkillsEvaluateEditActivity extends CmTitleBarActivity {

    /**
     * The list object handed to the adapter's constructor; onActivityResult appends to it and then
     * notifies the adapter.
     */
    private ArrayList<SkillListInfo> info;
    private SkillEditListAdapter adapter;
    /**
     * Stays 0 unless the launching intent carries resume_id.
     */
    private int resumeId;

    public static final int DEFAULT_SKILLEXP = 1;
    public static final int SKILLS_REQUEST_CODE = 10;

    @Bind(R.id.skills_seekbar_list)
    MyListView skillLstView;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_skills_evaluate_edit;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.skills_evaluate);
        Intent intent = getIntent();
        if(intent.hasExtra("resume_id")){
            resumeId = intent.getIntExtra("resume_id",0);
        }
        testData();
    }

    @OnClick({R.id.btn_sure, R.id.ll_add_skill})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                if (adapter != null) {
                    adapter.save();
                }
                break;
            case R.id.ll_add_skill:
                Intent intent = new Intent(this,AddWorkExperienceActivity.class);
                startActivityForResult(intent,SKILLS_REQUEST_CODE);
                break;
        }
    }

    private void testData(){
        info = getIntent().getParcelableArrayListExtra("skill_list_info");
        // A missing extra yields an empty list, so the adapter always gets a non-null list that
        // new skills can be appended to.
        if(info == null)
            info = new ArrayList<>();

        adapter = new SkillEditListAdapter(this, info,resumeId);
        skillLstView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result that is RESULT_OK and carries data adds one entry. The entry gets rank "5", the
        // know label, max 100 and progress 0, and its name comes from the skills_name extra, which
        // is null when that extra is absent.
        if(resultCode == RESULT_OK && data != null){
            SkillListInfo skillListInfo = new SkillListInfo();
            skillListInfo.setRank("5");
            skillListInfo.setRankName(getString(R.string.know));
            skillListInfo.setMax(100);
            skillListInfo.setProgress(0);
            skillListInfo.setName(data.getStringExtra("skills_name"));

            if(info != null)
                info.add(skillListInfo);
            if(adapter != null)
                adapter.notifyDataSetChanged();
        }

    }

}
