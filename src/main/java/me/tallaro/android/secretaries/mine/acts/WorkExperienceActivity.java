/*
 * Shows the work-experience entries of one online resume and opens web pages to add or edit them.
 * Entries passed in by the caller become display rows in onTitleInited and go into a single list
 * that the adapter shares. Every return from a web page reloads the entries from the server and
 * rebuilds that same list in place. An OK result from a web page becomes this activity's result
 * too.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.DateUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.adapter.ResumeListAdaper;
import me.tallaro.android.secretaries.mine.entity.OnlineResumeEntity;
import me.tallaro.android.secretaries.mine.entity.ResumeListInfo;
import me.tallaro.android.secretaries.mine.request.WorkExperienceRequest;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class WorkExperienceActivity extends CmTitleBarActivity{

    @Bind(R.id.working_experience_list)
    MyListView workingExpList;
    @Bind(R.id.btn_add_work_experience)
    Button btnAddWorkExperience;

    /**
     * Holds the same list object as the field list, so changing list and notifying the adapter
     * redraws the rows.
     */
    private ResumeListAdaper adaper;

    // 在线简历id
    private int mResumeId;
    // 服务器返回列表
    private List<ResumeListInfo> list = null;
    /**
     * Intent extra key under which a caller passes the existing entries as a serializable list of
     * work-experience beans.
     */
    public static final String EXIST_EXPERIENCE = "exist_experience";

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_work_experience;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.working_experience);

        // Defaults to 0 when the caller sends no "resume_id"; the value goes into the add and edit
        // URLs and into the reload request.
        mResumeId = getIntent().getIntExtra("resume_id", 0);

        List<OnlineResumeEntity.WorkExperienceListBean> baseList = (List<OnlineResumeEntity.WorkExperienceListBean>) getIntent().getSerializableExtra(EXIST_EXPERIENCE);

        // The list is created even when no extra is sent, so the adapter and later reloads always
        // get a non-null list.
        list = new ArrayList<>();
        if (baseList != null) {
            ResumeListInfo info;
            for (OnlineResumeEntity.WorkExperienceListBean item : baseList) {
                info = new ResumeListInfo();
                info.setId(String.valueOf(item.getId()));
                // Head shows the entry-to-leave period; theme joins company and position with a
                // slash, so company "A" and position "Dev" give "A/Dev".
                info.setHead(DateUtils.formatPeriod(item.getEntryTime(), item.getLeaveTime()));
                info.setTheme(item.getCompanyName() + "/" + item.getPosition());
                info.setContent(item.getWorkContent());
                list.add(info);
            }
        }
        adaper = new ResumeListAdaper(this, list);
        // Edit links are turned on here; the listener gets the tapped row's ResumeListInfo, whose
        // id is the bean id as a string.
        adaper.setVisibilityEdit(true);
        adaper.setOnEditClickListener(new ResumeListAdaper.OnEditClickListener() {
            @Override
            public void onEditClick(ResumeListInfo item) {
                Intent intent = new Intent(WorkExperienceActivity.this, H5Activity.class);
                intent.putExtra("variable_force_title", true);
                intent.putExtra("title", getString(R.string.working_experience));
                // Fills the edit URL template with the resume id, the entry id and the current
                // time in milliseconds, so each opened URL differs.
                String url = String.format(
                        H5UrlConst.WORK_EXPERIENCE_EDIT_URL,
                        mResumeId,
                        item.getId(),
                        System.currentTimeMillis());
                intent.putExtra("web_url", url);
                startActivityForResult(intent, 0);
            }
        });
        workingExpList.setAdapter(adaper);

        // The button label is chosen once, from whether any entries were passed in.
        if(list.isEmpty()) {
            btnAddWorkExperience.setText(R.string.add_working_experience);
        } else {
            btnAddWorkExperience.setText(R.string.add_more_working_experience);
        }
    }

    @OnClick(R.id.btn_add_work_experience)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_work_experience:
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("title", getString(R.string.working_experience));
                intent.putExtra("variable_force_title", true);
                // The add URL takes only the resume id and the current time, since no entry id
                // exists yet.
                String url = String.format(H5UrlConst.WORK_EXPERIENCE_ADD_URL, mResumeId, System.currentTimeMillis());
                intent.putExtra("web_url", url);
                // Add and edit both use request code 0, and onActivityResult does not check it.
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Fetches the resume's entries; the "result" field of the response body is parsed as a JSON
     * array of beans and mapped as in onTitleInited.
     */
    private void initData(){
        WorkExperienceRequest request = new WorkExperienceRequest();
        request.setResumeId(mResumeId);

        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String retData) {
                dismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(retData);
                    List<OnlineResumeEntity.WorkExperienceListBean> baseList = JSON.parseArray(jsonObject.getString("result"), OnlineResumeEntity.WorkExperienceListBean.class);
                    // If "result" parses to null, the list and the shown rows stay as they were.
                    if (baseList != null) {
                        // Clearing and refilling the shared list, rather than making a new one,
                        // keeps the adapter pointed at current data.
                        list.clear();
                        ResumeListInfo info;
                        for (OnlineResumeEntity.WorkExperienceListBean item : baseList) {
                            info = new ResumeListInfo();
                            info.setId(String.valueOf(item.getId()));
                            info.setHead(DateUtils.formatPeriod(item.getEntryTime(), item.getLeaveTime()));
                            info.setTheme(item.getCompanyName() + "/" + item.getPosition());
                            info.setContent(item.getWorkContent());
                            list.add(info);
                        }
                        adaper.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
            }

            // Errors hide the loading indicator and show the server's message as a short toast.
            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode, String retMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), retMsg, Toast.LENGTH_SHORT);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing RESULT_OK on tells the caller that entries changed.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
        }

        // The reload runs on every return, including a cancelled one.
        initData();
    }
}
