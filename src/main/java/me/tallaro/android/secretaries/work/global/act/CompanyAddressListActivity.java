/*
 * Shows the company address list screen. It first fills the not-active staff count from a cached
 * preference, then asks the server for the current count. On success it updates both the cache and
 * the label. The preference key "not_active_number" is the state shared by the cached display and
 * the network refresh. Three rows lead elsewhere: the invite screen, the member-total screen, and
 * an H5 page for admin settings.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.global.request.UnMembersNumRequest;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class CompanyAddressListActivity extends CmTitleBarActivity {

    @Bind(R.id.tv_number_not_active)
    FontTextView tvNotActiveNumber;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_company_address_list;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.company_address_list);
        // The value cached by the last successful fetch is shown at once, defaulting to 0 on first
        // run, so the label has a number while the request is pending.
        int unActive = (Integer) PreferenceUtils.get(this, "not_active_number", 0);
        tvNotActiveNumber.setText(getString(R.string.staff_not_active, unActive));
        unMenberNum();
    }

    /**
     * Sends UnMembersNumRequest for the current company id; the reply body is a JSON object whose
     * integer "result" is the count.
     */
    private void unMenberNum() {
        showLoading();
        UnMembersNumRequest request = new UnMembersNumRequest();
        request.setId(SecretariesApp.getInstance().getCompanyId());
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();
                try {
                    // A body that is not JSON or lacks an integer "result" throws here and is
                    // caught, so cache and label keep their earlier value.
                    JSONObject jsonObject = new JSONObject(data);
                    int notActiveNumber = jsonObject.getInt("result");
                    // Stored before display so the next launch starts from this value.
                    PreferenceUtils.put(CompanyAddressListActivity.this, "not_active_number", notActiveNumber);
                    tvNotActiveNumber.setText(getString(R.string.staff_not_active, notActiveNumber));
                } catch (Exception e) {
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errMsg, String data) throws Exception {
                dismissLoading();
               // Shows the error's data string to the user, not errMsg.
               ToastUtils.show(CompanyAddressListActivity.this, data);
            }
        });
    }

    @OnClick({R.id.rl_invite_staff_join, R.id.rl_staff_use_secretaries_count, R.id.rl_admin_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_invite_staff_join:
                startActivity(new Intent(this, InviteStaffJoinActivity.class));
                break;
            case R.id.rl_staff_use_secretaries_count:
                startActivity(new Intent(this, MemberTotalActivity.class));
                break;
            case R.id.rl_admin_setting:
                // Admin settings open in H5Activity with the ADMIN_SETTING url and both title
                // extras set to false.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("web_url", H5UrlConst.ADMIN_SETTING);
                intent.putExtra("variable_force_title", false);
                intent.putExtra("variable_has_title_bar", false);
                startActivity(intent);
                break;
        }
    }
}
