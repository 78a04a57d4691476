/*
 * Connects a DepartmentSettingActivity to its layout through ButterKnife. bind looks up each
 * required view by id in source, casts it to the field's type and stores it on the target. It also
 * attaches a debouncing click listener to five views, each forwarding to target.onClick, which
 * then tells them apart by view id. unbind clears the ten view fields, so it must follow bind and
 * precede any reuse of the target.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.InputLayout;

public class DepartmentSettingActivity$$ViewBinder<T extends DepartmentSettingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails rather than returning null when the id is absent from source; the
        // quoted description names the field in that failure message.
        target.inputDepartmentName = finder.<InputLayout>castView(((View)finder.<InputLayout>findRequiredView(source, R.id.input_department_name, "field 'inputDepartmentName'")), R.id.input_department_name, "field 'inputDepartmentName'");
        target.mTvLeaderName = finder.<FontTextView>castView(((View)finder.<FontTextView>findRequiredView(source, R.id.tv_department_director_name, "field 'mTvLeaderName'")), R.id.tv_department_director_name, "field 'mTvLeaderName'");
        target.mTvParentDeptment = finder.<FontTextView>castView(((View)finder.<FontTextView>findRequiredView(source, R.id.tv_up_department_name, "field 'mTvParentDeptment'")), R.id.tv_up_department_name, "field 'mTvParentDeptment'");
        target.mTvAlreadyCreate = finder.<FontTextView>castView(((View)finder.<FontTextView>findRequiredView(source, R.id.tv_already_create, "field 'mTvAlreadyCreate'")), R.id.tv_already_create, "field 'mTvAlreadyCreate'");
        View view;
        // The view is kept in a local so that the same lookup serves both the typed field and the
        // click listener.
        view = finder.<View>findRequiredView(source, R.id.tv_create, "field 'mTvCreate' and method 'onClick'");
        target.mTvCreate = finder.<FontTextView>castView(view, R.id.tv_create, "field 'mTvCreate'");
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so quick
        // double taps do not send duplicate requests from the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mContainSwitch = finder.<SwitchCompat>castView(((View)finder.<SwitchCompat>findRequiredView(source, R.id.switch_contain_son_staff, "field 'mContainSwitch'")), R.id.switch_contain_son_staff, "field 'mContainSwitch'");
        target.mHideSwitch = finder.<SwitchCompat>castView(((View)finder.<SwitchCompat>findRequiredView(source, R.id.switch_hide_this_department, "field 'mHideSwitch'")), R.id.switch_hide_this_department, "field 'mHideSwitch'");
        view = finder.<View>findRequiredView(source, R.id.btn_save_setting, "field 'mBtnSave' and method 'onClick'");
        target.mBtnSave = finder.<FontButton>castView(view, R.id.btn_save_setting, "field 'mBtnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.<View>findRequiredView(source, R.id.btn_delete_department, "field 'mBtnDelete' and method 'onClick'");
        target.mBtnDelete = finder.<FontButton>castView(view, R.id.btn_delete_department, "field 'mBtnDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Stored as a plain View, so no cast is needed; the activity only toggles its visibility.
        target.layoutSonStaff = finder.<View>findRequiredView(source, R.id.rl_contain_son_staff, "field 'layoutSonStaff'");
        // The director and parent rows get a click listener but no field, since the activity only
        // reacts to their clicks.
        finder.<View>findRequiredView(source, R.id.rl_department_director, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        finder.<View>findRequiredView(source, R.id.rl_up_department, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.inputDepartmentName = null;
        target.mTvLeaderName = null;
        target.mTvParentDeptment = null;
        target.mTvAlreadyCreate = null;
        target.mTvCreate = null;
        target.mContainSwitch = null;
        target.mHideSwitch = null;
        target.mBtnSave = null;
        target.mBtnDelete = null;
        target.layoutSonStaff = null;
    }
}
