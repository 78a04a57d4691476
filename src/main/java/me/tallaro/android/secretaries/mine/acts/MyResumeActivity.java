/*
 * Shows how complete the user's resume is and opens the online resume screen when its entry is
 * tapped. onTitleInited calls requestData, which asks for the resumes under the current company
 * id. The first resume's completion value is written into tvFinishDegree as a percentage. A failed
 * request shows the server's error text in a toast.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.entity.ResumeEntity;
import me.tallaro.android.secretaries.mine.request.ResumeListRequest;
import me.tallaro.android.secretaries.tools.JsonHelper;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;

public class MyResumeActivity extends CmTitleBarActivity {
    @Bind(R.id.input_OnLineResume)
    View inOnLineResume;
    @Bind(R.id.tv_finish_degree)
    FontTextView tvFinishDegree;
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_my_resume;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.my_resume);
        requestData();
    }
    private void requestData() {
        showLoading();
        ResumeListRequest request=new ResumeListRequest();
        request.setCompanyId(String.valueOf(SecretariesApp.getInstance().getCompanyId()));
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                dismissLoading();
                // An empty body, an empty list or a parse error leaves the text as the layout set
                // it.
                if(!TextUtils.isEmpty(data)){
                    try {
                        List<ResumeEntity> list= JSON.parseArray(JsonHelper.extractResult(data),ResumeEntity.class);
                        if(!CollectionUtils.isEmpty(list)){
                                // Only the first resume in the list is read; the others are
                                // ignored.
                                int resumeComplete = list.get(0).getResumeComplete();
                                // %d%% prints the number followed by a literal percent sign, so 80
                                // becomes "80%".
                                tvFinishDegree.setText(String.format("%d%%",resumeComplete));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String retCode, String retError) throws Exception {
                dismissLoading();
                ToastUtils.show(MyResumeActivity.this, retError);
            }
        });
    }
    /**
     * Only the online-resume entry is bound to this handler, so the default branch does nothing.
     */
    @OnClick({R.id.input_OnLineResume})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.input_OnLineResume:
                // The screen is started without asking for a result, so coming back from it does
                // not reload the completion value here.
                startActivity(new Intent(MyResumeActivity.this, OnLineResumeActivity.class));
                break;
            default:
                break;
        }
    }
}
