/*
 * Lets a user view and edit a company's task quota settings: the all-day switch, two company-wide
 * values and a list of named quotas. On title setup it builds the list adapter and two IndexUtil
 * rows, then fetches the current settings with TaskQuotasRequest and fills every view from the
 * parsed TaskQuotasDTO. Each edit sends its own update request at once, keyed by the item id for
 * list rows or by the company id from SecretariesApp otherwise. Updates show loading until the
 * reply and toast the server message on error, while the switch disables itself and flips back if
 * its request fails. The add button opens a reused dialog whose confirm sends AddTaskQuotaRequest
 * and then reloads everything through initData.
 */
package me.tallaro.android.secretaries.work.quota.act;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.lang.ref.WeakReference;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.dialog.AddTaskIndexDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.quota.entity.TaskQuotasDTO;
import me.tallaro.android.secretaries.work.quota.entity.TaskQuotasEntity;
import me.tallaro.android.secretaries.work.quota.request.AddTaskQuotaRequest;
import me.tallaro.android.secretaries.work.quota.request.TaskQuotasRequest;
import me.tallaro.android.secretaries.work.quota.request.UpdateActivityNumRequest;
import me.tallaro.android.secretaries.work.quota.request.UpdateIsAllDayRequest;
import me.tallaro.android.secretaries.work.quota.request.UpdateTaskNumRequest;
import me.tallaro.android.secretaries.work.quota.request.UpdateTaskQuotaRequest;
import me.tallaro.android.secretaries.work.quota.util.IndexUtil;
import me.tallaro.android.secretaries.work.quota.view.ItemIndexSettingLvCompt;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskIndexSettingActivity extends CmTitleBarActivity implements AddTaskIndexDialog.DialogOKButtonClickListener {

    @Bind(R.id.switch_task_is_all_day)
    SwitchCompat switchTaskIsAllDay;
    @Bind(R.id.lv_index_setting)
    MyListView lvIndexSetting;

    /**
     * Holds one TaskQuotasEntity per list row; setViews clears and refills it after each load.
     */
    private QuickAdapter<TaskQuotasEntity> mAdapter;
    /**
     * Created on the first button click and reused afterwards, so the confirm listener is set
     * once.
     */
    private AddTaskIndexDialog dialog;
    /**
     * Row for the task-number value; its edits are sent as UpdateTaskNumRequest.
     */
    private IndexUtil taskStandard;
    /**
     * Row for the activity-number value; its edits are sent as UpdateActivityNumRequest.
     */
    private IndexUtil taskPositive;
    @Bind(R.id.ll_two_view)
    LinearLayout addTwoView;


    /**
     * Kept in a field so SwitchRevertCallback can detach and reattach this same instance around
     * its revert.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (buttonView == switchTaskIsAllDay) {
                // Disabling the switch blocks a second toggle while the request is pending;
                // SwitchRevertCallback enables it again on success or error.
                buttonView.setEnabled(false);
                UpdateIsAllDayRequest request = new UpdateIsAllDayRequest();
                request.setId(SecretariesApp.getInstance().getCompanyId());
                request.setAllDay(isChecked);
                // The callback holds the button weakly, so a pending request does not keep the
                // view alive.
                MtopRequestSender.send(request, new SwitchRevertCallback(buttonView));
            }
        }
    };
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_task_index_setting;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.task_index_setting);
        // initView must run before initData, because setViews writes into mAdapter, taskStandard
        // and taskPositive, which stay null until initView creates them.
        initView();
        initData();
    }

    private void initView() {
        mAdapter = new QuickAdapter<TaskQuotasEntity>(TaskIndexSettingActivity.this, R.layout.compt_index_setting) {
            @Override
            protected void convert(AdapterViewHolder holder, final TaskQuotasEntity entity) {
                ItemIndexSettingLvCompt compt = (ItemIndexSettingLvCompt) holder.getView();
                // Listeners are set anew on each convert, so they capture the entity passed for
                // this call and send its id.
                compt.setTaskData(entity);
                compt.setClickListener(new ItemIndexSettingLvCompt.ClickListener() {
                    @Override
                    public void clickChange(int status, int value) {
                        // The status argument is ignored; a click and a text edit both send only
                        // the new value for this quota.
                        UpdateTaskQuotaRequest request = new UpdateTaskQuotaRequest();
                        request.setId(entity.getId());
                        request.setNum(value);
                        updateRankQuota(request);
                    }
                });
                compt.setTextChangedListener(new ItemIndexSettingLvCompt.TextChangedListener() {
                    @Override
                    public void textChanged(int value) {
                        UpdateTaskQuotaRequest request = new UpdateTaskQuotaRequest();
                        request.setId(entity.getId());
                        request.setNum(value);
                        updateRankQuota(request);
                    }
                });
            }
        };
        lvIndexSetting.setAdapter(mAdapter);
        // Emptying the container first leaves it holding exactly the two rows added below, task
        // number first, then activity participation.
        addTwoView.removeAllViews();
        taskStandard = new IndexUtil();
        taskStandard.setClickListener(new IndexUtil.ClickListener() {
            @Override
            public void clickChange(int status, int num) {
                    initTaskStandardRequest(num);
            }
        });
        taskStandard.setTextChangedListener(new IndexUtil.TextChangedListener() {
            @Override
            public void textChanged(int num) {
                    initTaskStandardRequest(num);
            }
        });
        addTwoView.addView(taskStandard.createItemView(this, getString(R.string.complete_task_number), getString(R.string.task_number)));
        taskPositive = new IndexUtil();
        taskPositive.setClickListener(new IndexUtil.ClickListener() {
            @Override
            public void clickChange(int status, int num) {
                initTaskPositiveRequest(num);
            }
        });
        taskPositive.setTextChangedListener(new IndexUtil.TextChangedListener() {
            @Override
            public void textChanged(int num) {
                initTaskPositiveRequest(num);
            }
        });
        addTwoView.addView(taskPositive.createItemView(this, getString(R.string.task_join), getString(R.string.task_time_score)));
    }

    private void initTaskStandardRequest(int num){
        UpdateTaskNumRequest request = new UpdateTaskNumRequest();
        // Both the task-number and activity-number settings belong to the company, so they are
        // keyed by company id rather than by a quota's id.
        request.setId(SecretariesApp.getInstance().getCompanyId());
        request.setNum(num);
        updateRankQuota(request);
    }

    private void initTaskPositiveRequest(int num){
        UpdateActivityNumRequest request = new UpdateActivityNumRequest();
        request.setId(SecretariesApp.getInstance().getCompanyId());
        request.setNum(num);
        updateRankQuota(request);
    }

    private void updateRankQuota(IMTOPDataObject request) {
        // A null request is skipped without showing loading. On success nothing is reloaded, so
        // the screen keeps the value the user entered.
        if (request != null) {
            showLoading();
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject request, String retData) {
                    dismissLoading();
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject request, String retCode, String retMsg) throws Exception {
                    dismissLoading();
                    // retMsg is the server's error text, shown as is.
                    ToastUtils.show(getApplication(), retMsg);
                }
            });
        }
    }

    /**
     * Runs at start and again after each successful add, so setViews must replace the list
     * contents rather than append to them.
     */
    private void initData() {
        showLoading();
        TaskQuotasRequest request = new TaskQuotasRequest();
        request.setId(SecretariesApp.getInstance().getCompanyId());
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String retData) {
                dismissLoading();
                try {
                    // If parsing throws, the exception is caught and the views keep their previous
                    // contents.
                    TaskQuotasDTO taskQuotasDTO = JSON.parseObject(retData, TaskQuotasDTO.class);
                    setViews(taskQuotasDTO);
                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject request, String retCode, String retMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), retMsg);
            }
        });
    }

    private void setViews(TaskQuotasDTO taskQuotasDTO) {
        // A null DTO leaves every view unchanged.
        if (taskQuotasDTO != null) {
            // On the first load no listener is attached yet when setChecked runs, so showing the
            // saved value does not send it back to the server.
            switchTaskIsAllDay.setChecked(taskQuotasDTO.isAllDay());
            switchTaskIsAllDay.setOnCheckedChangeListener(checkedChangeListener);
            taskStandard.setWeightText(taskQuotasDTO.getTaskNum());
            taskPositive.setWeightText(taskQuotasDTO.getActivityNum());
            // Clearing before addAll keeps a reload from duplicating rows that are already shown.
            mAdapter.clear();
            mAdapter.addAll(taskQuotasDTO.getTaskQuotas());
        }
    }


    /**
     * Callback for the all-day request. It re-enables the switch on either outcome, and on error
     * it flips the switch back to its previous state.
     */
    private class SwitchRevertCallback implements MtopInfoCallback {

        private WeakReference<CompoundButton> button;

        SwitchRevertCallback(CompoundButton button) {
            this.button = new WeakReference<>(button);
        }

        @Override
        public void success(MtopResponse response, IMTOPDataObject request, String retData) {
            if (button.get() != null) {
                button.get().setEnabled(true);
            }
        }

        @Override
        public void error(MtopResponse response, IMTOPDataObject request, String retCode, String retMsg) throws Exception {
            CompoundButton compoundButton = button.get();
            if (compoundButton != null) {
                compoundButton.setEnabled(true);
                // Restore the previous state without firing the listener again
                compoundButton.setOnCheckedChangeListener(null);
                // The request carried the new state, so negating the current state restores the
                // old one; for example, switching on and then failing sets the switch off again.
                compoundButton.setChecked(!compoundButton.isChecked());
                compoundButton.setOnCheckedChangeListener(checkedChangeListener);
            }
        }
    }


    @OnClick(R.id.btn_task_index)
    public void onClick(View view) {
        // Only the add button is bound to this handler, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.btn_task_index:
                // The dialog is built once and reused, so later clicks only show it again.
                if (dialog == null) {
                    dialog = new AddTaskIndexDialog();
                    dialog.setOnOKButtonClickListener(this);
                }
                dialog.show(getSupportFragmentManager());
                break;
            default:
                break;

        }

    }


    @Override
    public void onConfirm(String name, String unit) {
        AddTaskQuotaRequest request = new AddTaskQuotaRequest();
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        request.setQuotaName(name);
        request.setUnit(unit);
        newRankQuota(request);
    }

    private void newRankQuota(IMTOPDataObject request) {
        // A null request is skipped without showing loading, matching updateRankQuota.
        if (request != null) {
            showLoading();
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject request, String retData) {
                    dismissLoading();
                    try {
                        JSONObject object = new JSONObject(retData);
                        // The result field picks the success or failure toast, and initData
                        // reloads either way. If result is missing, getBoolean throws
                        // JSONException, so both the toast and the reload are skipped.
                        boolean isDelete = object.getBoolean("result");
                        ToastUtils.show(getApplication(), isDelete ? R.string.department_add_success : R.string.department_add_fail, Toast.LENGTH_SHORT);
                        initData();
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject request, String retCode, String retMsg) throws Exception {
                    // Loading is dismissed on both paths, so the indicator never stays up after a
                    // reply.
                    dismissLoading();
                    ToastUtils.show(getApplication(), retMsg);
                }
            });
        }
    }

}
