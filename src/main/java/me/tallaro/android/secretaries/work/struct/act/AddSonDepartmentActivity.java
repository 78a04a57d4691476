/*
 * Screen for adding a sub-department under a parent. The launch extra FROM_HERE selects the mode:
 * with FIRST the user picks the parent through SelectDepartmentActivity, and the choice comes back
 * in onActivityResult; otherwise the intent supplies the parent and it is shown as fixed text. The
 * name watcher and onActivityResult keep the save button enabled only while the trimmed name is
 * non-empty and a parent is set. Saving builds a DeptmentAddRequest from the form, sends it, and
 * reports the outcome with a toast and a DepartmentAddEvent on the default EventBus.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.struct.event.DepartmentAddEvent;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.request.DeptmentAddRequest;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 新增子部门
 */
public class AddSonDepartmentActivity extends CmTitleBarActivity {
    @Bind(R.id.input_department_name)
    InputLayout inputDepartmentName;
    @Bind(R.id.tv_up_department_name)
    FontTextView tvUpDepartmentName;
    @Bind(R.id.iv_up_department_right)
    ImageView ivUpDepartmentRight;

    @Bind(R.id.btn_save)
    FontButton mBtnSave;

    @Bind(R.id.switch_contain_son_staff)
    SwitchCompat switchCompat;

    /**
     * Stays 0 when the intent has no FROM_HERE extra, which acts like SENCOND because only FIRST
     * is ever tested for.
     */
    private int fromHere;
    /**
     * The chosen parent; addDepartment reads its id, name and level, so it must be non-null before
     * saving.
     */
    private DeptmentListEntity mParentDepartmentEntity;
    /**
     * Request code matched in onActivityResult to recognise the picker's reply.
     */
    private static final int RECODE_PICK_DEPARTMENT = 100;

    public static final String FROM_HERE = "from_here";
    public static final int FIRST = 1;
    public static final int SENCOND = 2;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_add_son_department;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.add_son_department);
        // Null when the extra is missing; the label below then keeps whatever text the layout gave
        // it.
        mParentDepartmentEntity = getIntent().getParcelableExtra("extra_department_list_entity");

        Intent intent = getIntent();
        if (intent.hasExtra(FROM_HERE)) {
            // The SENCOND default applies only when the extra exists but holds no int.
            fromHere = intent.getIntExtra(FROM_HERE, SENCOND);
        }

        // In FIRST mode the arrow invites picking a parent; otherwise the given parent's name is
        // shown and the arrow is hidden.
        if (FIRST == fromHere) {
            tvUpDepartmentName.setVisibility(View.GONE);
            ivUpDepartmentRight.setVisibility(View.VISIBLE);
        } else {
            if (mParentDepartmentEntity != null) {
                tvUpDepartmentName.setText(mParentDepartmentEntity.getDepartmentName());
            }
            tvUpDepartmentName.setVisibility(View.VISIBLE);
            ivUpDepartmentRight.setVisibility(View.GONE);
        }

        inputDepartmentName.addTextChangedListener(new DepartmentNameWatcher());
    }

    /**
     * 保存
     */
    private void addDepartment() {
        // The loading view shown here is dismissed in both callbacks.
        showLoading();

        DeptmentAddRequest deptmentAddRequest = new DeptmentAddRequest();
        // The name is sent trimmed, matching the emptiness test that enables the button.
        deptmentAddRequest.setDepartmentName(inputDepartmentName.getText().trim());
        deptmentAddRequest.setParentId(mParentDepartmentEntity.getId());
        deptmentAddRequest.setGroup(switchCompat.isChecked());
        deptmentAddRequest.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        deptmentAddRequest.setParentName(mParentDepartmentEntity.getDepartmentName());
        // A child sits one level below its parent: a parent at level 2 yields level 3.
        deptmentAddRequest.setLevel(mParentDepartmentEntity.getLevel() + 1);

        MtopRequestSender.send(deptmentAddRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String retString) {
                try {
                    // The reply is JSON with a boolean "result". If the field is missing or not a
                    // boolean, the catch reports a failure; on any failure the form keeps its input.
                    boolean isSuccess = new JSONObject(retString).getBoolean("result");
                    ToastUtils.show(getApplication(), isSuccess ? R.string.department_add_success : R.string.department_add_fail, Toast.LENGTH_SHORT);
                    // Posted on success and on a false result alike, carrying the outcome, so
                    // subscribers hear of every reply that parsed.
                    EventBus.getDefault().post(new DepartmentAddEvent(isSuccess));
                    // Runs once the add worked. It clears the name; with FIRST it also clears the
                    // parent and shows both the label and the arrow for a new entry.
                    if (isSuccess) {
                        inputDepartmentName.setText("");
                    }
                    if (isSuccess && FIRST == fromHere) {
                        // The name was cleared first, so the watcher has already disabled save;
                        // nulling the parent keeps it disabled until a new parent is picked.
                        mParentDepartmentEntity = null;
                        tvUpDepartmentName.setVisibility(View.VISIBLE);
                        tvUpDepartmentName.setText("");
                        ivUpDepartmentRight.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    ToastUtils.show(getApplication(), R.string.department_add_fail, Toast.LENGTH_SHORT);
                    EventBus.getDefault().post(new DepartmentAddEvent(false));
                } finally {
                    // Runs on every path through success, so the loading view never stays up after
                    // a reply.
                    dismissLoading();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String retString, String exceptionMsg) throws Exception {
                // The error path shows the exception message directly, posts no event and leaves
                // the form as it was.
                dismissLoading();
                ToastUtils.show(getApplication(), exceptionMsg);
            }
        });
    }

    //选择父部门 / 保存
    @OnClick({R.id.rl_up_department, R.id.btn_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_up_department:
                // Outside FIRST mode the parent is fixed, so taps on the row do nothing.
                if (FIRST == fromHere) {
                    Intent intent = new Intent(this, SelectDepartmentActivity.class);
                    startActivityForResult(intent, RECODE_PICK_DEPARTMENT);
                }
                break;
            case R.id.btn_save:
                addDepartment();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the picker's OK reply with data is handled; a cancelled pick keeps the previous
        // parent and button state.
        if (requestCode == RECODE_PICK_DEPARTMENT && resultCode == Activity.RESULT_OK && data != null) {
            mParentDepartmentEntity = data.getParcelableExtra("extra_selected_department");
            ivUpDepartmentRight.setVisibility(View.GONE);
            tvUpDepartmentName.setVisibility(View.VISIBLE);
            tvUpDepartmentName.setText(mParentDepartmentEntity.getDepartmentName());
            // Same rule as DepartmentNameWatcher, run again here because picking a parent changes
            // no text and so fires no watcher.
            if (!TextUtils.isEmpty(inputDepartmentName.getText().trim()) && mParentDepartmentEntity != null) {
                mBtnSave.setEnabled(true);
            } else {
                mBtnSave.setEnabled(false);
            }
        }
    }

    /**
     * Only afterTextChanged acts: it re-checks the save button on every edit, so typing only
     * spaces leaves it disabled because the name trims to empty.
     */
    private class DepartmentNameWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString().trim()) && mParentDepartmentEntity != null) {
                mBtnSave.setEnabled(true);
            } else {
                mBtnSave.setEnabled(false);
            }
        }
    }
}
