/*
 * Lets the user view and change the company's working hours. On start the labels show the cached
 * hours, defaulting to 9:00 and 18:00, and then the server's hours replace both the labels and the
 * cache. Picking a time in a dialog changes only a label and its string field. The finish button
 * sends the startTime and endTime fields to the server. The cache is updated only when the reply's
 * "result" is true.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.dialog.SelectTimeDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.global.data.WorkTimeEntity;
import me.tallaro.android.secretaries.work.global.request.GetWorkTimeRequest;
import me.tallaro.android.secretaries.work.global.request.UpdateWorkTimeRequest;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class CompanySettingActivity extends CmTitleBarActivity {

    @Bind(R.id.tv_start_time)
    FontTextView tvStartTime;

    @Bind(R.id.tv_end_time)
    FontTextView tvEndTime;

    /**
     * Each dialog is created on first click and reused afterwards, so its starting hour and minute
     * come from the time held at that first click.
     */
    private SelectTimeDialog startTimeDialog;
    private SelectTimeDialog endTimeDialog;
    /**
     * Current start and end times as "H:MM" strings; these fields, not the label text, are what
     * the finish button sends.
     */
    private String endTime;
    private String startTime;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_company_setting;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.company_setting);
        // The cached hours are shown before the network call, so the screen is filled at once;
        // setTime also copies them into the fields.
        setTime(getData());
        initData();
        getWorkTime();
    }

    /**
     * Copies the displayed label text into startTime and endTime, keeping the fields in step with
     * the labels.
     */
    private void initData() {
        endTime = tvEndTime.getText().toString();
        startTime = tvStartTime.getText().toString();
    }


    private void getWorkTime() {
        showLoading();
        GetWorkTimeRequest request = new GetWorkTimeRequest();
        request.setId(SecretariesApp.getInstance().getCompanyId());
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {

                dismissLoading();
                // If parsing yields null, setTime and save both do nothing and the cached hours
                // stay on screen.
                WorkTimeEntity workTimeEntity = JSON.parseObject(data, WorkTimeEntity.class);
                setTime(workTimeEntity);
                // The server's hours become the cache for the next launch.
                save(workTimeEntity);
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errMsg, String errdata) throws Exception {
                dismissLoading();
                ToastUtils.show(CompanySettingActivity.this, errdata);
            }
        });
    }

    /**
     * Sends the chosen hours; the reply body is a JSON object whose boolean "result" says whether
     * the update took effect.
     */
    private void updateWorkTime(final String begTime, final String finishTime) {
        showLoading();
        UpdateWorkTimeRequest request = new UpdateWorkTimeRequest();
        request.setId(SecretariesApp.getInstance().getCompanyId());
        request.setWorkBegTime(begTime);
        request.setWorkEndTime(finishTime);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    boolean success = jsonObject.getBoolean("result");
                    // The toast reports either outcome. A non-JSON body or a missing "result"
                    // throws before this line and is caught, so then nothing is shown or cached.
                    ToastUtils.show(getApplication()
                            , success ? R.string.update_is_invite_success : R.string.update_is_invite_fail, Toast.LENGTH_SHORT);
                    if (success) {
                        // The cache follows the server only after a confirmed update, so a
                        // rejected change is not cached.
                        save(new WorkTimeEntity(begTime, finishTime));
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errMsg, String errdata) throws Exception {
                dismissLoading();
                ToastUtils.show(CompanySettingActivity.this, errdata);
            }
        });
    }

    /**
     * A null entity leaves labels and fields untouched; otherwise the labels are set and the
     * fields are read back from them.
     */
    private void setTime(WorkTimeEntity workTimeEntity) {
        if (workTimeEntity != null) {
            tvStartTime.setText(workTimeEntity.getWorkBegTime());
            tvEndTime.setText(workTimeEntity.getWorkEndTime());
            initData();
        }
    }

    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.btn_finish_setting})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_time:
                if (startTimeDialog == null) {
                    startTimeDialog = new SelectTimeDialog();
                    // The dialog opens at the current start time: "9:00" gives hour 9 and minute
                    // 0.
                    startTimeDialog.setHour(spitHour(startTime));
                    startTimeDialog.setMinute(spitMinute(startTime));
                    startTimeDialog.setOnOKButtonClickListener(new SelectTimeDialog.DialogOKButtonClickListener() {
                        @Override
                        public void onConfirm(int hour, int minute) {
                            // Minutes below 10 get a leading zero but hours do not: 8 and 5 become
                            // "8:05", while 14 and 30 become "14:30".
                            startTime = minute > 9 ? hour + ":" + minute : hour + ":0" + minute;
                            tvStartTime.setText(startTime);
                        }
                    });

                }
                startTimeDialog.show(getSupportFragmentManager());

                break;
            case R.id.tv_end_time:
                if (endTimeDialog == null) {
                    endTimeDialog = new SelectTimeDialog();
                    endTimeDialog.setHour(spitHour(endTime));
                    endTimeDialog.setMinute(spitMinute(endTime));
                    endTimeDialog.setOnOKButtonClickListener(new SelectTimeDialog.DialogOKButtonClickListener() {
                        @Override
                        public void onConfirm(int hour, int minute) {
                            endTime = minute > 9 ? hour + ":" + minute : hour + ":0" + minute;
                            tvEndTime.setText(endTime);
                        }
                    });
                }
                endTimeDialog.show(getSupportFragmentManager());
                break;
            case R.id.btn_finish_setting:
                // Sends whatever the fields hold, even if no dialog was confirmed, so an unchanged
                // pair is sent again.
                updateWorkTime(startTime, endTime);
                break;
        }
    }

    /**
     * Returns the part before the first colon as an int. It returns 0 when there is no colon, no
     * second part, or a non-numeric hour. "18:00" gives 18, while "9:" gives 0 because split drops
     * the trailing empty piece.
     */
    public int spitHour(String time) {
        int hourValue = 0;
        if (time.contains(":")) {
            String[] hour = time.split(":");
            if (hour.length > 1) {
                try {
                    hourValue = Integer.parseInt(hour[0]);
                } catch (Exception e) {
                }
            }
        }
        return hourValue;
    }

    /**
     * Parses like spitHour but takes the second colon-separated part: "8:05" gives 5 and "8:xx"
     * gives 0.
     */
    public int spitMinute(String time) {
        int minuValue = 0;
        if (time.contains(":")) {
            String[] minutes = time.split(":");
            if (minutes.length > 1) {
                try {
                    minuValue = Integer.parseInt(minutes[1]);
                } catch (Exception e) {
                }
            }
        }
        return minuValue;
    }

    /**
     * Writes both times under START_TIME and END_TIME; a null entity writes nothing.
     */
    private void save(WorkTimeEntity workTimeEntity) {
        if (workTimeEntity != null) {
            PreferenceUtils.put(this, START_TIME, workTimeEntity.getWorkBegTime());
            PreferenceUtils.put(this, END_TIME, workTimeEntity.getWorkEndTime());
        }
    }

    /**
     * Builds an entity from the cache, falling back to 9:00 and 18:00 when nothing has been saved
     * yet.
     */
    private WorkTimeEntity getData() {
        WorkTimeEntity workTimeEntity = new WorkTimeEntity();
        String startTime = (String) PreferenceUtils.get(this, START_TIME, "9:00");
        String endTime = (String) PreferenceUtils.get(this, END_TIME, "18:00");
        workTimeEntity.setWorkBegTime(startTime);
        workTimeEntity.setWorkEndTime(endTime);
        return workTimeEntity;
    }

    /**
     * Preference keys shared by save and getData; changing them would stop previously cached hours
     * from being read.
     */
    private static final String START_TIME = "startTime";
    private static final String END_TIME = "endTime";
}
