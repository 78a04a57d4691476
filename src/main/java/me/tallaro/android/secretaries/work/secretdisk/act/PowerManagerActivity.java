/*
 * Lets the user turn one disk folder's read-only setting on or off with a switch and sends each
 * change to the server. onTitleInited reads the folder id, current read type and area from the
 * launching intent, sets the switch to match, and then installs a listener that sends either the
 * open or the off request. On a confirmed change the stored read type flips and a
 * SettingPowerEntity is posted on the default EventBus. On a refusal or an error the switch is
 * reset from the unchanged read type. Both back paths finish with RESULT_OK.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;
import android.widget.Toast;

import butterknife.Bind;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.secretdisk.data.SettingPowerEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.OffFileReadTypeRequest;
import me.tallaro.android.secretaries.work.secretdisk.request.OpenFileReadTypeRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PowerManagerActivity extends CmTitleBarActivity {
    @Bind(R.id.switch_read_only)
    SwitchCompat switchReadOnly;

    /**
     * Folder id, read type and area come from intent extras and default to 0; a read type of 1 is
     * what puts the switch in the checked state.
     */
    private long fileId;
    private int fileReadType;
    private int fileArea;
    /**
     * Guard flag: the change listener sends requests only while this is true, and chageState
     * clears it around its own setChecked call.
     */
    private boolean isChage = false;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_power_manager;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.power_manager);
        fileId = getIntent().getLongExtra("parent_id", 0);
        fileReadType = getIntent().getIntExtra("file_read_type", 0);
        fileArea = getIntent().getIntExtra("file_area", 0);
        chageState();
        switchReadOnly.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChage) {
                    // The request is chosen from the stored read type, not from isChecked. Type 1
                    // sends the off request; any other value, including the default 0, sends the
                    // open request.
                    if (fileReadType == 1) {
                        offFileReadType();
                    } else {
                        openFileReadType();

                    }
                }
            }
        });

    }

    // Updates the switch without triggering the change listener
    private void chageState() {
        isChage = false;
        switchReadOnly.setChecked(fileReadType == 1);
        isChage = true;
    }

    private void openFileReadType() {
        showLoading();
        OpenFileReadTypeRequest request = new OpenFileReadTypeRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setFielId(fileId);
        request.setFileArea(fileArea);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String jsonStr) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // A missing or non-boolean "result" throws JSONException. The empty catch then
                    // shows no toast, leaves fileReadType unchanged and does not reset the switch.
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        ToastUtils.showToast(getApplication(), R.string.update_is_invite_success, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.showToast(getApplication(), R.string.update_is_invite_fail, Toast.LENGTH_SHORT);
                    }
                    if (result) {
                        // The local read type becomes 1 only after the server confirms, so the
                        // next toggle sends the off request. SecretDiskActivity receives the event
                        // and patches its row with the same id.
                        fileReadType =1;
                        EventBus.getDefault().post(new SettingPowerEntity(fileId, fileReadType));
                    } else {
                        // Re-running chageState with the unchanged read type moves the switch back
                        // to its previous position without sending another request.
                        chageState();
                    }
                } catch (Exception E) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String jsonStr, String errorMsg) throws Exception {
                dismissLoading();
                // Shows the server's error text, then restores the switch in the same way as a
                // refused change.
                ToastUtils.showToast(PowerManagerActivity.this, errorMsg);
                chageState();

            }
        });
    }

    private void offFileReadType() {
        showLoading();
        OffFileReadTypeRequest request = new OffFileReadTypeRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setFielId(fileId);
        request.setFileArea(fileArea);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String jsonStr) {
                dismissLoading();

                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    boolean result = jsonObject.getBoolean("result");
                    if (result) {
                        ToastUtils.showToast(getApplication(), R.string.update_is_invite_success, Toast.LENGTH_SHORT);
                    } else {
                        ToastUtils.showToast(getApplication(), R.string.update_is_invite_fail, Toast.LENGTH_SHORT);
                    }
                    if (result) {
                        // Mirror of the open path: a confirmed off sets read type 0, so the next
                        // toggle sends the open request.
                        fileReadType = 0;
                        EventBus.getDefault().post(new SettingPowerEntity(fileId, fileReadType));
                    } else {
                        chageState();
                    }
                } catch (Exception ignored) {
                }

            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String jsonStr, String errorMsg) throws Exception {
                dismissLoading();
                ToastUtils.showToast(PowerManagerActivity.this, errorMsg);
                chageState();
            }
        });

    }

    @Override
    protected boolean onBackClickHandled() {
        // RESULT_OK makes SecretDiskActivity reload its whole list, because it started this screen
        // with the POWER_CHAGE request code. Returning true reports the back click as handled.
        setResult(Activity.RESULT_OK);
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_OK);
        finish();
    }
}
