/*
 * Shows the company's global settings page. It fills in the company name from the app singleton
 * and first paints score, proportion, rank and audit status from values cached in preferences. It
 * then asks the server for fresh data, repaints and caches it again. Row clicks open other
 * activities or web pages. The dissolve button leads through a reused confirmation dialog to a
 * server request that closes the screen on success. Both server calls show a loading indicator and
 * hide it in either callback.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.widget.GradeProgressBar;
import me.tallaro.android.secretaries.work.global.data.IndexDataEntity;
import me.tallaro.android.secretaries.work.global.request.DismissCompanyRequest;
import me.tallaro.android.secretaries.work.global.request.IndexDataRequest;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * description: 全局设置-首页
 */

public class IndexActivity extends CmTitleBarActivity {

    @Bind(R.id.tv_proportion)
    FontTextView tvProportion;
    @Bind(R.id.tv_company_name)
    FontTextView tvCompanyName;
    @Bind(R.id.iv_qualification_rank)
    ImageView ivQualificationRank;
    @Bind(R.id.tv_qualification_rank)
    FontTextView tvQualificationRank;
    @Bind(R.id.pb_score)
    GradeProgressBar pbScore;
    @Bind(R.id.tv_company_status)
    FontTextView tv_company_status;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_global_index;
    }

    /**
     * The order matters. initData must fill the rank tables before setQualificationRank indexes
     * them, and the cached values are painted before requestData so the page is not blank while
     * the request is pending.
     */
    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("全局设置");

        tvCompanyName.setText(SecretariesApp.getInstance().getCompany());
        initData();
        setQualificationRank(getData());
        requestData();
    }

    /**
     * Parallel lookup tables indexed by the qualification rank. Only ranks below the name array's
     * length are shown.
     */
    private String[] companyRankNames;
    private int[] companyRankImgs;

    private void initData() {
        // setQualificationRank checks a rank only against the name array's length but then indexes
        // the image table with it too. Both tables therefore need an entry for every rank index.
        companyRankNames = getResources().getStringArray(R.array.company_rank);
        companyRankImgs = new int[]{
                R.mipmap.ic_v1,
                R.mipmap.ic_v1,
                R.mipmap.ic_v1,
                R.mipmap.ic_v1
        };
    }

    private void requestData() {
        showLoading();
        IndexDataRequest request = new IndexDataRequest();
        request.setId(SecretariesApp.getInstance().getCompanyId());
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data) {
                dismissLoading();
                // A null parse paints the cached values again. A parsed entity is painted and then
                // cached, so the next launch starts from it.
                IndexDataEntity company = JSON.parseObject(data, IndexDataEntity.class);
                if (company != null) {
                    setQualificationRank(company);
                    saveData(company);
                } else {
                    setQualificationRank(getData());
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data, String error_info) throws Exception {
                dismissLoading();
                // The server's error text is shown as is, and the screen keeps whatever was
                // painted from the cache.
                ToastUtils.showToast(IndexActivity.this, error_info);
            }
        });
    }

    /**
     * Paints one entity and ignores null. Proportion and score are always painted, but rank and
     * audit status only when the rank is below the name count. For example, with four names a rank
     * of 2 shows image and name at index 2, while a rank of 4 leaves both and the status label
     * untouched.
     */
    private void setQualificationRank(IndexDataEntity company) {
        if (company != null) {
            tvProportion.setText(getString(R.string.proportion, company.getProportion()));
            pbScore.setProgress(company.getScore());
            if (company.getQualificationRank() < companyRankNames.length) {
                ivQualificationRank.setImageResource(companyRankImgs[company.getQualificationRank()]);
                tvQualificationRank.setText(companyRankNames[company.getQualificationRank()]);

                // Statuses 0, 2 and 3 show their label with a dot drawable on the right. Status 1
                // shows its label with drawables cleared. Any other value leaves the label as the
                // layout or an earlier call set it.
                if (company.getAuditStatus() == 0) {
                    tv_company_status.setVisibility(View.VISIBLE);
                    tv_company_status.setText(R.string.audit_status_un_auth);
                    tv_company_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_unread_dot, 0);
                } else if (company.getAuditStatus() == 1) {
                    tv_company_status.setVisibility(View.VISIBLE);
                    tv_company_status.setText(R.string.audit_status_authed);
                    tv_company_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else if (company.getAuditStatus() == 2) {
                    tv_company_status.setVisibility(View.VISIBLE);
                    tv_company_status.setText(R.string.audit_status_auth_failed);
                    tv_company_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_unread_dot, 0);
                } else if (company.getAuditStatus() == 3) {
                    tv_company_status.setVisibility(View.VISIBLE);
                    tv_company_status.setText(R.string.audit_status_authing);
                    tv_company_status.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_unread_dot, 0);
                }
            }
        }
    }

    /**
     * Sends the dissolution request for the current company and reads a boolean "result" from the
     * response JSON. True shows the success toast and finishes this activity; false shows the
     * failure toast and keeps it open.
     */
    private void dismissCompany() {
        showLoading();
        DismissCompanyRequest request = new DismissCompanyRequest();
        request.setId(SecretariesApp.getInstance().getCompanyId());
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data) {
                dismissLoading();
                try {
                    JSONObject json = new JSONObject(data);
                    boolean result = json.getBoolean("result");
                    ToastUtils.showToast(getApplication(), result ? R.string.dismiss_company_success : R.string.dismiss_company_fail, Toast.LENGTH_SHORT);
                    if (result) {
                        finish();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data, String error_info) throws Exception {
                dismissLoading();
                ToastUtils.showToast(IndexActivity.this, error_info);
            }
        });
    }

    @OnClick({R.id.ll_company_address_list, R.id.ll_group_chat_setting,
            R.id.ll_corporate_certification, R.id.ll_my_customer_service,
            R.id.ll_company_setting, R.id.btn_dissolution_company, R.id.tv_help})
    public void onClick(View view) {
        // Each branch starts another screen, except the dissolve button, which only opens the
        // confirmation dialog.
        switch (view.getId()) {
            case R.id.ll_company_address_list: //公司通讯录
                startActivity(new Intent(this, CompanyAddressListActivity.class));
                break;
            case R.id.ll_group_chat_setting: //群聊设置
                startActivity(new Intent(this, GroupChatSettingActivity.class));
                break;
            case R.id.ll_corporate_certification: //公司认证
                Intent intent = new Intent(this, H5Activity.class);
                // The company id is appended as a query parameter: id 42 gives COMPANY_URL
                // followed by "?companyId=42".
                intent.putExtra("web_url", H5UrlConst.COMPANY_URL + "?companyId=" + SecretariesApp.getInstance().getCompanyId());
                intent.putExtra("title", getString(R.string.company_certification));
                intent.putExtra("variable_force_title", true);
                startActivity(intent);
                break;
            case R.id.ll_my_customer_service: //我的客服
                Intent customerServiceIntent = new Intent(this, H5Activity.class);
                customerServiceIntent.putExtra("web_url", H5UrlConst.MY_CUSTOMER_URL);
                customerServiceIntent.putExtra("title", getString(R.string.my_customer_service));
                customerServiceIntent.putExtra("variable_force_title", true);
                startActivity(customerServiceIntent);
                break;
            case R.id.ll_company_setting: //公司设置
                startActivity(new Intent(this, CompanySettingActivity.class));
                break;
            case R.id.btn_dissolution_company:
                dialogDismissCompany();
                break;
            case R.id.tv_help: //帮助中心
                Intent helpIntent = new Intent(this, H5Activity.class);
                helpIntent.putExtra("web_url", H5UrlConst.HELPER_URL);
                helpIntent.putExtra("variable_force_title", false);
                helpIntent.putExtra("variable_has_title_bar", false);
                startActivity(helpIntent);
                break;
        }
    }

    /**
     * Created on the first dissolve tap and reused afterwards, so its listeners are attached only
     * once.
     */
    private CmDialogFragment dialog;

    /**
     * The assist click closes the dialog and starts dismissCompany; the primary click only closes
     * it. Each tap shows the same instance again.
     */
    private void dialogDismissCompany() {
        if (dialog == null) {
            dialog = CmDialogFragment.getInstance("", getString(R.string.dismiss_company_content),
                    getString(R.string.confirm), getString(R.string.cancel));
            dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
                @Override
                public void onAssistClick() {
                    dialog.dismiss();
                    dismissCompany();
                }
            });
            dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    dialog.dismiss();
                }
            });
        }
        dialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Caches the four fields under the keys getData reads. Keys and value types must match there,
     * because getData casts each value back to the type of its default.
     */
    private void saveData(IndexDataEntity company) {
        if (company != null) {
            PreferenceUtils.put(this, "company_score", company.getScore());
            PreferenceUtils.put(this, "qualification_rank", company.getQualificationRank());
            PreferenceUtils.put(this, "proportion", company.getProportion());
            PreferenceUtils.put(this, "audit_status", company.getAuditStatus());
        }
    }

    private IndexDataEntity getData() {
        IndexDataEntity company = new IndexDataEntity();
        // Each key is read with a zero default of the cast's type. When none were saved, score,
        // rank, proportion and audit status are all 0, and with a non-empty name array that paints
        // rank index 0 and the audit_status_un_auth label with its dot.
        company.setScore((Integer) PreferenceUtils.get(this, "company_score", 0));
        company.setQualificationRank((Integer) PreferenceUtils.get(this, "qualification_rank", 0));
        company.setProportion((Float) PreferenceUtils.get(this, "proportion", 0f));
        company.setAuditStatus((Integer) PreferenceUtils.get(this, "audit_status", 0));
        return company;
    }
}
