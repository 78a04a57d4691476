/*
 * Reacts to a privacy switch being toggled by sending a PrivacyInfoSetRequest that names the
 * setting and carries 1 or 0, then applies the server's answer to the switch. The switch is
 * disabled before the request goes out and is re-enabled at the end of both callbacks. When the
 * reply's "result" is true, the optional OnChangeCheck hook gets the new state, which is then
 * saved to preferences under the same key that was sent. On a false result or an error, the switch
 * is flipped back without triggering this listener again.
 */
package me.tallaro.android.secretaries.mine.listener;

import android.widget.CompoundButton;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.request.PrivacyInfoSetRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:隐私设置界面显示条监听器
 */
public class PrivacySwitchCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Optional hook, so null is allowed and each call site checks for it. It receives the
     * confirmed state on success and the restored state after a rollback.
     */
    private OnChangeCheck onChangeCheck;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Disabling first stops the user from toggling the same switch again before this request
        // is answered.
        buttonView.setEnabled(false);
        PrivacyInfoSetRequest request = new PrivacyInfoSetRequest();
        // Maps the view id to the setting name the server expects. SwitchCallback.success repeats
        // the same mapping for preference keys, so a new switch needs a case in both places.
        switch (buttonView.getId()) {
            case R.id.switch_not_disturb:
                request.setFunction("messageInformDisturb");
                break;
            case R.id.switch_friends:
                request.setFunction("friendsEvaluation");
                break;
            case R.id.switch_society:
                request.setFunction("societyEvaluation");
                break;
            case R.id.switch_company:
                request.setFunction("companyEvaluation");
                break;
            case R.id.switch_new_message:
                request.setFunction("messageInformAll");
                break;
            case R.id.switch_message_detail:
                request.setFunction("informShowMessage");
                break;
            case R.id.switch_match_contact:
                request.setFunction("contactsMatching");
                break;
            case R.id.switch_phone_share:
                request.setFunction("mobileShare");
                break;
            default:
                return;
        }
        // Checked is sent as 1 and unchecked as 0. For example, turning on switch_friends sends
        // function friendsEvaluation with onOff 1.
        request.setOnOff(isChecked ? 1 : 0);
        // Each toggle gets its own callback, holding the button and state of that toggle.
        SwitchCallback callback = new SwitchCallback();
        callback.setButton(buttonView);
        callback.setChecked(isChecked);
        // The outcome is handled in SwitchCallback, not here.
        MtopRequestSender.send(request, callback, true);


    }


    /**
     * A non-static inner class, so it can reach the outer onChangeCheck and resetCheckState. Both
     * button and checked must be set before send, because both callbacks read them.
     */
    private class SwitchCallback implements MtopInfoCallback {
        private CompoundButton button;
        private boolean checked;

        public void setButton(CompoundButton button) {
            this.button = button;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String resultString) {
            try {
                JSONObject object = new JSONObject(resultString);
                // getBoolean throws JSONException if "result" is absent or can't be read as a
                // boolean. That exception is caught below, and in that case the switch keeps its
                // new state with nothing saved and no rollback.
                if (object.getBoolean("result")) {

                    if (null != onChangeCheck) {
                        onChangeCheck.cnChangeCheck(checked);
                    }
                    // Saves the confirmed state under the same key that was sent as the function,
                    // so the stored preference changes only after the server accepts the change.
                    switch (button.getId()) {
                        case R.id.switch_not_disturb:
                            PreferenceUtils.saveBoolean(button.getContext(), "messageInformDisturb", checked);
                            break;
                        case R.id.switch_friends:
                            PreferenceUtils.saveBoolean(button.getContext(), "friendsEvaluation", checked);
                            break;
                        case R.id.switch_society:
                            PreferenceUtils.saveBoolean(button.getContext(), "societyEvaluation", checked);
                            break;
                        case R.id.switch_company:
                            PreferenceUtils.saveBoolean(button.getContext(), "companyEvaluation", checked);
                            break;
                        case R.id.switch_new_message:
                            PreferenceUtils.saveBoolean(button.getContext(), "messageInformAll", checked);
                            break;
                        case R.id.switch_message_detail:
                            PreferenceUtils.saveBoolean(button.getContext(), "informShowMessage", checked);
                            break;
                        case R.id.switch_match_contact:
                            PreferenceUtils.saveBoolean(button.getContext(), "contactsMatching", checked);
                            break;
                        case R.id.switch_phone_share:
                            PreferenceUtils.saveBoolean(button.getContext(), "mobileShare", checked);
                            break;
                    }
                } else {
                    // The server refused, so the switch goes back to the state it had before the
                    // tap.
                    resetCheckState(button, !checked);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after the accepted branch, after the refused branch, and after a caught
            // JSONException.
            button.setEnabled(true);
        }

        @Override
        public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObject, String errorCode, String msg) throws Exception {
            // On error the switch is rolled back and the error's message is shown as a toast.
            resetCheckState(button, !checked);
            ToastUtils.show(button.getContext(), msg);
            button.setEnabled(true);
        }
    }


    /**
     * Changes the switch without firing onCheckedChanged by detaching the listener, setting the
     * state and re-attaching this same listener. Without the detach, setChecked would send a new
     * request for the rollback itself.
     */
    private void resetCheckState(CompoundButton button, boolean isChecked) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(isChecked);
        if (null != onChangeCheck) {
            // The hook also learns of the rollback, so it sees the restored state and not the
            // rejected one.
            onChangeCheck.cnChangeCheck(isChecked);
        }
        button.setOnCheckedChangeListener(this);
    }

    public void setOnChangeCheck(OnChangeCheck onChangeCheck) {
        this.onChangeCheck = onChangeCheck;
    }

    /**
     * Receives switch states that the server has confirmed or that were rolled back.
     */
    public interface OnChangeCheck {
        void cnChangeCheck(boolean isChecked);
    }
}
