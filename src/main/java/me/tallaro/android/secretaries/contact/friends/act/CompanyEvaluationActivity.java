/*
 * Shows the companies a user has been through, each with its appraisal items, for the user id
 * passed in the intent. onTitleInited builds the list adapter first and then requests the data,
 * because the success callback fills that adapter. The response's "result" field is parsed into
 * CompanyAppraiseListEntity objects and appended to the list. Each row's button opens one shared
 * EvaluationProjectDialog, filled with that row's quota list.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.ContactConstant;
import me.tallaro.android.secretaries.contact.friends.data.CompanyAppraiseListEntity;
import me.tallaro.android.secretaries.contact.friends.data.QuotasEntity;
import me.tallaro.android.secretaries.contact.friends.request.GetCompanyAppraiseListRequest;
import me.tallaro.android.secretaries.contact.friends.view.CompanyEvaluationCompt;
import me.tallaro.android.secretaries.dialog.EvaluationProjectDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class CompanyEvaluationActivity extends CmTitleBarActivity {

    private QuickAdapter<CompanyAppraiseListEntity> mAdapter;

    @Bind(R.id.list_view)
    ListView listView;

    private long userId;
    /**
     * Holds the last parsed response, and initData copies it into the adapter.
     */
    private List<CompanyAppraiseListEntity> dataList;

    /**
     * Created on the first button tap and reused afterwards, and setData replaces its content on
     * every tap.
     */
    private EvaluationProjectDialog dialog;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_company_evaluation;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("经历了这么多企业，你有什么感受");
        // A missing extra gives 0, and the request is still sent with that id.
        userId = getIntent().getLongExtra(ContactConstant.ExtraKey.USER_ID,0);
        initView();
        // Must follow initView, because the success path calls initData, which uses mAdapter.
        getCompanyAppraiseList(true,userId);
    }

    private void initView() {
        mAdapter = new QuickAdapter<CompanyAppraiseListEntity>(this, R.layout.compt_company_evaluation_contact) {

            @Override
            protected void convert(final AdapterViewHolder holder, CompanyAppraiseListEntity item) {
                // The cast holds only while the root of compt_company_evaluation_contact is a
                // CompanyEvaluationCompt.
                final CompanyEvaluationCompt compt = (CompanyEvaluationCompt) holder.getConvertView();
                compt.setData(item);
                // Set again on every convert because row views are recycled, so each tap uses the
                // quota list of the item the row shows now.
                compt.setOnButtonClickListener(new CompanyEvaluationCompt.OnButtonClickListener() {
                    @Override
                    public void click(View view, List<QuotasEntity> quota) {
                        if (dialog == null)
                            dialog = new EvaluationProjectDialog();
                        dialog.setData(quota);
                        dialog.show(getSupportFragmentManager());
                    }
                });
            }
        };
        listView.setAdapter(mAdapter);
    }

    private void initData(){
        // A null list, whether from no data or a failed parse, leaves the list as it is; otherwise
        // addAll appends and does not replace.
        if(dataList != null){
            mAdapter.addAll(dataList);
        }
    }

    /**
     * This userId parameter shadows the field of the same name, so the request uses the value
     * passed in.
     */
    private void getCompanyAppraiseList(final boolean showLoadingDialog, long userId){
        if (showLoadingDialog) {
            showLoading();
        }
        final GetCompanyAppraiseListRequest request = new GetCompanyAppraiseListRequest();
        request.setUserId(userId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject result, String resultStr) {
                // Runs before parsing, so the loading indicator is hidden even when parsing
                // throws.
                if (showLoadingDialog) {
                    dismissLoading();
                }
                try {
                    JSONObject json = new JSONObject(resultStr);
                    // optString returns an empty string when "result" is absent.
                    dataList = JSON.parseArray(json.optString("result"),CompanyAppraiseListEntity.class);
                    initData();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(CompanyEvaluationActivity.this,"数据解析失败");
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject result, String code, String msg) throws Exception {
                if (showLoadingDialog) {
                    dismissLoading();
                }
                // On a request error the server's message is shown as it is, and the list stays
                // unchanged.
                ToastUtils.show(CompanyEvaluationActivity.this,msg);
            }
        });
    }
}
