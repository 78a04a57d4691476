/*
 * Shows the education entries of one resume, opens an H5 page to edit or add them, and reloads the
 * list from the server once a page reports success. The caller passes the resume id and the
 * current entries as extras, and onTitleInited fills a QuickAdapter with those entries. Both a
 * row's edit callback and the add button's onClick start H5Activity for a result with request code
 * 0. onActivityResult then sets this activity's own result to OK and calls requestDataFromServer,
 * which replaces the adapter contents with the parsed server list.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.compt.ResumeListItemCompt;
import me.tallaro.android.secretaries.mine.entity.OnlineResumeEntity;
import me.tallaro.android.secretaries.mine.request.ResumeEducationExperienceListRequest;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：我的教育经历Activity<br>
 */
public class EducationExperienceActivity extends CmTitleBarActivity {

    @Bind(R.id.education_experience_list)
    MyListView educationExpList;
    @Bind(R.id.btn_add_education_experience)
    Button btnAddEducation;

    /**
     * Rows for the list: the initial extras fill it once, and each successful reload clears and
     * refills it.
     */
    private QuickAdapter<OnlineResumeEntity.EducationExperienceListBean> mAdapter;

    /**
     * Taken from the "resume_id" extra, 0 when absent; used in the add URL and in the reload
     * request.
     */
    private int mResumeId;
    /**
     * Extra key under which the caller passes the existing entries as a Serializable list.
     */
    public static final String EXIST_EXPERIENCE = "exist_experience";

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_education_experience;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.education_experience);
        mResumeId = getIntent().getIntExtra("resume_id", 0);

        final List<OnlineResumeEntity.EducationExperienceListBean> list = (List<OnlineResumeEntity.EducationExperienceListBean>) getIntent().getSerializableExtra(EXIST_EXPERIENCE);

        mAdapter = new QuickAdapter<OnlineResumeEntity.EducationExperienceListBean>(getApplication(), R.layout.compt_resume_list_item) {
            @SuppressWarnings("unchecked")
            @Override
            protected void convert(AdapterViewHolder holder, final OnlineResumeEntity.EducationExperienceListBean itemData) {
                ResumeListItemCompt itemCompt = (ResumeListItemCompt) holder.getItemView();
                itemCompt.setVisibilityEdit(true);
                itemCompt.setData(itemData);
                itemCompt.setOnEditClickListener(new ResumeListItemCompt.OnEditClickListener() {
                    @Override
                    public void onEditClick(OnlineResumeEntity.EducationExperienceListBean data) {
                        Intent intent=new Intent(EducationExperienceActivity.this, H5Activity.class);
                        intent.putExtra("variable_force_title",true);
                        intent.putExtra("title",getString(R.string.education_experience));
                        if(data!=null){
                            // The edit URL format takes three arguments in order: the entry's
                            // resume id, the entry's own id and the current time in milliseconds.
                            intent.putExtra("web_url", String.format(H5UrlConst.EDUCATION_EXPERIENCE_EDIT_URL,data.getResumeId(),data.getId(), System.currentTimeMillis()));
                        }
                        startActivityForResult(intent,0);
                    }
                });
            }
        };
        mAdapter.addAll(list);
        educationExpList.setAdapter(mAdapter);
        // The label depends only on the initial extras: an empty list shows the add text, one or
        // more entries show the add-more text. It is not changed after a reload.
        btnAddEducation.setText(list.isEmpty() ? R.string.add_education_experience : R.string.add_more_education_experience);
    }

    /**
     * Only the add button is bound to this handler, so the default branch does nothing.
     */
    @OnClick({R.id.btn_add_education_experience})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add_education_experience:
                Intent addOrUpdateWebIntent=new Intent(EducationExperienceActivity.this, H5Activity.class);
                addOrUpdateWebIntent.putExtra("title",getString(R.string.education_experience));
                addOrUpdateWebIntent.putExtra("variable_force_title",true);
                // The add URL takes the resume id and the current time in milliseconds, in that
                // order.
                addOrUpdateWebIntent.putExtra("web_url", String.format(H5UrlConst.EDUCATION_EXPERIENCE_ADD_URL, mResumeId,System.currentTimeMillis()));
                startActivityForResult(addOrUpdateWebIntent,0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from either the add or the edit page
        // triggers a reload. Any other code, such as a cancelled back press, changes nothing.
        if(resultCode == Activity.RESULT_OK){
            // Passing RESULT_OK on lets the screen that started this one know the entries changed.
            setResult(Activity.RESULT_OK);
            requestDataFromServer();
        }
    }

    /**
     * 获取教育经历
     */
    private void requestDataFromServer() {
        showLoading();
        ResumeEducationExperienceListRequest request=new ResumeEducationExperienceListRequest();
        request.setResumeId(String.valueOf(mResumeId));
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                dismissLoading();
                try {
                    JSONObject jsonObject=new JSONObject(data);
                    // The response's "result" field is parsed as an array of entries. A missing
                    // field makes getString throw JSONException, which is printed and leaves the
                    // list as it was.
                    List<OnlineResumeEntity.EducationExperienceListBean> result=JSON.parseArray(jsonObject.getString("result"), OnlineResumeEntity.EducationExperienceListBean.class);
                    // Clearing first makes the reload replace the rows instead of appending to
                    // them.
                    mAdapter.clear();
                    mAdapter.addAll(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode, String retError) throws Exception {
                dismissLoading();
                ToastUtils.show(EducationExperienceActivity.this, retError);
            }
        });
    }
}
