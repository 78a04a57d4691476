/*
 * Lets a company turn inviting staff to join on or off and share an invitation. The switch first
 * shows the value cached in preferences, then the server's value. User toggles show or hide the
 * company block and are sent to the server, and a failed or rejected update puts the switch back
 * to the cached value. The isUpdate flag decides whether a switch change is sent, so setChecked
 * calls made while it is false only change visibility. The title's right text opens the member
 * application list, and the button shares an employee invitation carrying the company id.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ShareActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.global.request.GetIsInviteRequest;
import me.tallaro.android.secretaries.work.global.request.UpdateIsInviteRequest;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * description: 全局设置-首页-邀请员工入司
 */

public class InviteStaffJoinActivity extends ShareActivity {

    @Bind(R.id.tv_company_name)
    FontTextView tvCompanyName;
    @Bind(R.id.switch_invite_staff_join)
    SwitchCompat switchInviteStaffJoin;
    @Bind(R.id.ll_company)
    LinearLayout lLCompany;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_invite_staff_join;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.invite_staff_join);
        setCmTitleRightText(R.string.application_list);

        // The cast expects the stored value to be a Boolean, matching the false default and the
        // values written below.
        boolean invite_state = (boolean) PreferenceUtils.get(this, "invite_staff_join_state", false);
        switchInviteStaffJoin.setChecked(invite_state);
        lLCompany.setVisibility(invite_state ? View.VISIBLE : View.GONE);

        // The listener is attached here, after the cached state is set, so that first setChecked
        // triggers no update request.
        initView();
        getIsInvite();
    }

    private void initView() {
        switchInviteStaffJoin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // setChecked fires this listener only when the checked state changes. Visibility
                // always follows the switch, while sending the request depends on isUpdate.
                lLCompany.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                updateIsInvite(isChecked);
            }
        });
        tvCompanyName.setText(SecretariesApp.getInstance().getCompany());
    }

    private void getIsInvite() {
        showLoading();
        GetIsInviteRequest invite = new GetIsInviteRequest();
        invite.setId(SecretariesApp.getInstance().getCompanyId());
        MtopRequestSender.send(invite, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data) {
                dismissLoading();
                try {
                    JSONObject json = new JSONObject(data);
                    boolean result = json.getBoolean("result");
                    // isUpdate is still false here, so this setChecked changes visibility without
                    // sending the server's own value back to it.
                    switchInviteStaffJoin.setChecked(result);
                    PreferenceUtils.put(InviteStaffJoinActivity.this, "invite_staff_join_state", result);
                    // From now on user toggles are sent. Toggles made before the first answer only
                    // change visibility.
                    isUpdate = true;
                } catch (Exception e) {
                    // The flag is raised on every path, including unreadable data and network
                    // errors, so toggles are sent even when the initial fetch fails.
                    isUpdate = true;
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data, String error_info) throws Exception {
                dismissLoading();
                ToastUtils.showToast(InviteStaffJoinActivity.this, error_info);
                isUpdate = true;
            }
        });
    }

    /**
     * Read only by updateIsInvite. Each getIsInvite callback raises it, and restoreInviteState
     * briefly lowers it.
     */
    private boolean isUpdate = false;

    /**
     * flag is the switch's new checked state. It is saved to preferences only after a success
     * response whose data parses with a "result" field that is true.
     */
    private void updateIsInvite(final boolean flag) {
        // While the flag is false the change is dropped with no request and no saved state; only
        // the visibility set by the listener remains.
        if (isUpdate) {
            showLoading();
            UpdateIsInviteRequest invite = new UpdateIsInviteRequest();
            invite.setId(SecretariesApp.getInstance().getCompanyId());
            invite.setInvite(flag);
            MtopRequestSender.send(invite, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data) {
                    dismissLoading();

                    try {
                        JSONObject json = new JSONObject(data);
                        boolean result = json.getBoolean("result");
                        ToastUtils.showToast(getApplication(), result ? R.string.update_is_invite_success : R.string.update_is_invite_fail, Toast.LENGTH_SHORT);
                        if (result) {
                            // Saving flag keeps the cache in step with the switch, so a later
                            // restore returns to this value.
                            PreferenceUtils.put(InviteStaffJoinActivity.this, "invite_staff_join_state", flag);
                        } else {
                            // For example, the cache holds true, the user turns the switch off and
                            // the server answers false. restore reads true and turns the switch
                            // back on, which shows the company block again without a second
                            // request.
                            restoreInviteState();
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(getApplication(), R.string.update_is_invite_fail, Toast.LENGTH_SHORT);
                        restoreInviteState();
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseOutDo, String data, String error_info) throws Exception {
                    dismissLoading();
                    ToastUtils.showToast(InviteStaffJoinActivity.this, error_info);

                    restoreInviteState();
                }
            });
        }
    }

    /**
     * Restores the saved state without sending another update request; later user toggles send
     * requests again.
     */
    private void restoreInviteState() {
        // The flag is lowered around setChecked because the listener runs inside it; without this,
        // the restored value would be sent as a new update.
        isUpdate = false;
        boolean invite_state = (boolean) PreferenceUtils.get(InviteStaffJoinActivity.this, "invite_staff_join_state", false);
        switchInviteStaffJoin.setChecked(invite_state);
        isUpdate = true;
    }

    @Override
    protected void onTitleRightTextClick() {
        startActivity(new Intent(this, CompanyMemberApplictationActivity.class));
    }

    @OnClick(R.id.btn_invite_staff_join)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_invite_staff_join:
                // The company id is passed as a string along with the employee share type to the
                // inherited share method.
                doShareWithType(ShareType.EMPLOYEE_SHARE, String.valueOf(SecretariesApp.getInstance().getCompanyId()));
                break;
        }
    }
}
