/*
 * Lists a resume's existing project experience and offers a button that opens a web page for
 * adding another. The resume id and the experience entries arrive in the starting Intent. Each
 * entry becomes a ResumeListInfo whose head is a date range, whose theme is the project name and
 * whose content is its description. When the web page returns RESULT_OK, this screen passes
 * RESULT_OK back to its own caller.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.utils.DateUtils;
import me.tallaro.android.secretaries.mine.adapter.ResumeListAdaper;
import me.tallaro.android.secretaries.mine.entity.OnlineResumeEntity;
import me.tallaro.android.secretaries.mine.entity.ResumeListInfo;
import me.tallaro.widgets.MyListView;

/**
 * 项目经验的Activity
 */
public class ProjectExperienceActivity extends CmTitleBarActivity {
    /**
     * Intent extra key under which the caller puts the serializable list of existing project
     * entries.
     */
    public static final String EXIST_EXPERIENCE = "exist_experience";
    @Bind(R.id.project_experience_list)
    MyListView projectExpList;
    @Bind(R.id.btn_add_project_experience)
    Button btnAddProject;
    private ResumeListAdaper adaper;
    private List<ResumeListInfo> list = null;
    /**
     * Resume id from the resume_id extra, 0 when absent; it is formatted into the add-page URL.
     */
    private int mResumeId;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_project_experience;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.project_experience);
        mResumeId = getIntent().getIntExtra("resume_id", 0);
        // The unchecked cast assumes the extra holds ProjectExperienceListBean items. A missing
        // extra gives null, which leaves the list empty.
        List<OnlineResumeEntity.ProjectExperienceListBean> datas = (List<OnlineResumeEntity.ProjectExperienceListBean>) getIntent().getSerializableExtra(EXIST_EXPERIENCE);
        list = new ArrayList<>();
        if (datas != null) {
            for (OnlineResumeEntity.ProjectExperienceListBean data : datas) {
                ResumeListInfo info = new ResumeListInfo();
                // The head reads start 至 end. An end date that DateUtils returns null for becomes
                // 今, giving for example "<start>至今".
                info.setHead(getDateStr(data.getStartTime()) + "至" + getDateStr(data.getEndTime()));
                info.setTheme(data.getProjectName());
                info.setContent(data.getProjectDescription());
                list.add(info);
            }
        }
        adaper = new ResumeListAdaper(this, list);
        adaper.setVisibilityEdit(true);
        projectExpList.setAdapter(adaper);
        // With no entries the button shows add_project_experience; once any entry exists it shows
        // add_more_project_experience.
        btnAddProject.setText(list.isEmpty() ? R.string.add_project_experience : R.string.add_more_project_experience);
    }

    /**
     * Returns the text from DateUtils.formatDate, or 今 whenever that is null, so a head never
     * contains the word null.
     */
    public String getDateStr(String time) {
        String str = DateUtils.formatDate(time);
        if (str == null) {
            str = "今";
        }
        return str;
    }

    @OnClick(R.id.btn_add_project_experience)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_project_experience:
                Intent iAddProject = new Intent(this, H5Activity.class);
                iAddProject.putExtra("title", getString(R.string.project_experience));
                iAddProject.putExtra("variable_force_title", true);
                // The URL format takes the resume id and the current time in milliseconds; the
                // time differs on each click, so every click builds a different URL.
                iAddProject.putExtra("web_url", String.format(H5UrlConst.PROJECT_EXPERIENCE_ADD_URL, mResumeId, System.currentTimeMillis()));
                // Request code 0 is never checked on return; onActivityResult looks only at the
                // result code.
                startActivityForResult(iAddProject, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed on; any other result from the add page leaves this screen's
        // result unset.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }
}
