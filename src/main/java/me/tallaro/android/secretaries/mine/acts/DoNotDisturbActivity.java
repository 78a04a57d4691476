/*
 * Manages do-not-disturb settings. The switch state and the start and end times are read from
 * preferences, with defaults of off, 22:00 and 8:00. The time rows are hidden while the switch is
 * off. Tapping a row opens a time dialog preset to the current value. The confirmed time is sent
 * to the server together with the unchanged other bound. Only on a successful response are the
 * fields, the stored preferences and the labels updated. The end label uses the next-day string
 * when the end is not after the start.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.Calendar;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.dialog.SelectTimeDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.listener.PrivacySwitchCheckListener;
import me.tallaro.android.secretaries.mine.request.PrivacyInfoDisturbTimeSetRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class DoNotDisturbActivity extends CmTitleBarActivity {
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.switch_not_disturb)
    SwitchCompat switchNotDisturb;
    @Bind(R.id.rl_start_time)
    View startTimeLayout;
    @Bind(R.id.rl_end_time)
    View endTimeLayout;

    /**
     * After the superclass handling, the time rows are shown only while the switch is checked.
     */
    private PrivacySwitchCheckListener checkListener = new PrivacySwitchCheckListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            super.onCheckedChanged(buttonView, isChecked);
            startTimeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            endTimeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        }
    };
    /**
     * Both are "hour:minute" strings, split on ":" and parsed as integers in updateEndTime and
     * onClick.
     */
    private String startTime, endTime;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_do_not_disturb;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.do_not_disturb);
        // The stored value is cast and unboxed to boolean, so the preference must hold a Boolean.
        boolean isNotDisturb = (boolean) PreferenceUtils.get(this, "messageInformDisturb", false);
        switchNotDisturb.setChecked(isNotDisturb);
        startTimeLayout.setVisibility(isNotDisturb ? View.VISIBLE : View.GONE);
        endTimeLayout.setVisibility(isNotDisturb ? View.VISIBLE : View.GONE);
        checkListener.setOnChangeCheck(new PrivacySwitchCheckListener.OnChangeCheck() {
            @Override
            public void cnChangeCheck(boolean checked) {
                startTimeLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
                endTimeLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
            }
        });
        switchNotDisturb.setOnCheckedChangeListener(checkListener);

        startTime = (String) PreferenceUtils.get(this, "startTime", "22:00");
        endTime = (String) PreferenceUtils.get(this, "endTime", "8:00");
        updateStartTime();
        updateEndTime();
    }


    private void updateStartTime() {
        // An empty or malformed value only changes the label to 22:00; the field and the
        // preference stay unchanged. A valid value is written back to preferences.
        if (TextUtils.isEmpty(startTime) || startTime.split(":").length != 2) {
            tvStartTime.setText("22:00");
        } else {
            tvStartTime.setText(startTime);
            PreferenceUtils.put(this, "startTime", startTime);
        }
    }

    private void updateEndTime() {
        if (TextUtils.isEmpty(endTime) || endTime.split(":").length != 2) {
            // A malformed end time shows the next-day default and does not touch preferences.
            tvEndTime.setText(getString(R.string.tomorrow_time, "8:00"));
        } else {
            PreferenceUtils.put(this, "endTime", endTime);
            String[] tempStartTimes = startTime.split(":");
            int starttimehour = Integer.parseInt(tempStartTimes[0]);
            int starttimemin = Integer.parseInt(tempStartTimes[1]);
            // This local Calendar shadows the field. Both calendars use today's date, so only the
            // time of day is compared.
            Calendar startTime = Calendar.getInstance();
            startTime.set(Calendar.HOUR_OF_DAY, starttimehour);
            startTime.set(Calendar.MINUTE, starttimemin);
            startTime.set(Calendar.SECOND, 0);
            startTime.set(Calendar.MILLISECOND, 0);

            String[] tempEndTimes = endTime.split(":");
            int endtimehour = Integer.parseInt(tempEndTimes[0]);
            int endtimemin = Integer.parseInt(tempEndTimes[1]);
            Calendar endTime = Calendar.getInstance();
            endTime.set(Calendar.HOUR_OF_DAY, endtimehour);
            endTime.set(Calendar.MINUTE, endtimemin);
            endTime.set(Calendar.SECOND, 0);
            endTime.set(Calendar.MILLISECOND, 0);
            if (startTime.after(endTime)) {
                tvEndTime.setText(getString(R.string.tomorrow_time, this.endTime));
            }
            // Example: start 9:00 and end 17:30 gives a positive result and a plain label. Start
            // 22:00 and end 8:00, or equal times, give the next-day label.
            int re = endTime.compareTo(startTime);
            if (re > 0) {
                tvEndTime.setText(this.endTime);
            } else {
                tvEndTime.setText(getString(R.string.tomorrow_time, this.endTime));
            }


        }
    }

    @OnClick({R.id.rl_start_time, R.id.rl_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start_time:
                SelectTimeDialog startDialog = new SelectTimeDialog();
                startDialog.setOnOKButtonClickListener(new SelectTimeDialog.DialogOKButtonClickListener() {
                    @Override
                    public void onConfirm(int hourOfDay, int minute) {
                        // The field, preferences and labels change only after the server reports
                        // success.
                        changeDisturbTime(getString(R.string.time_format_hour_minutes, hourOfDay, minute), endTime);
                    }
                });
                // The dialog opens at the hour and minute currently held in startTime.
                startDialog.setHour(Integer.parseInt(startTime.split(":")[0]));
                startDialog.setMinute(Integer.parseInt(startTime.split(":")[1]));
                startDialog.show(getSupportFragmentManager());
                break;
            case R.id.rl_end_time:
                SelectTimeDialog endDialog = new SelectTimeDialog();
                endDialog.setOnOKButtonClickListener(new SelectTimeDialog.DialogOKButtonClickListener() {
                    @Override
                    public void onConfirm(int hourOfDay, int minute) {
                        // An end-time change resends the current start unchanged.
                        changeDisturbTime(startTime, getString(R.string.time_format_hour_minutes, hourOfDay, minute));
                    }
                });
                endDialog.setHour(Integer.parseInt(endTime.split(":")[0]));
                endDialog.setMinute(Integer.parseInt(endTime.split(":")[1]));
                endDialog.show(getSupportFragmentManager());
                break;
        }


    }

    /**
     * The parameters shadow the fields and are copied into them only after the server confirms.
     */
    private void changeDisturbTime(final String startTime, final String endTime) {
        PrivacyInfoDisturbTimeSetRequest request = new PrivacyInfoDisturbTimeSetRequest();
        request.setStartTime(startTime);
        request.setEndTime(endTime);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopBaseReturn, String returnStr) {
                try {
                    // The body must be JSON with a boolean "result". Otherwise JSONException is
                    // only printed, and no toast or change happens.
                    boolean success = new JSONObject(returnStr).getBoolean("result");
                    if (success) {
                        DoNotDisturbActivity.this.startTime = startTime;
                        DoNotDisturbActivity.this.endTime = endTime;
                        updateStartTime();
                        updateEndTime();
                    } else {
                        ToastUtils.show(DoNotDisturbActivity.this, "设置勿扰时间失败，请重试~");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retCode, String retError) throws Exception {
                // Request errors show the server's error text and leave all times unchanged.
                ToastUtils.show(DoNotDisturbActivity.this, retError);
            }
        });
    }
}
