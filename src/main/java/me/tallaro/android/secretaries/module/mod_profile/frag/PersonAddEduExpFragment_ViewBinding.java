/*
 * Binds the fragment's eight view fields by id from the inflated layout and nulls them again on
 * unbind. Each lookup is required, so a view that is missing or of another type fails at bind
 * time, with the field name in the message.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.R;

public class PersonAddEduExpFragment_ViewBinding implements Unbinder {
    private PersonAddEduExpFragment target;

    @UiThread
    public PersonAddEduExpFragment_ViewBinding(PersonAddEduExpFragment target, View source) {
        this.target = target;

        target.inputSchool = Utils.findRequiredViewAsType(source, R.id.input_school, "field 'inputSchool'", InputLayoutRatingCompt.class);
        target.inputMajor = Utils.findRequiredViewAsType(source, R.id.input_major, "field 'inputMajor'", InputLayoutRatingCompt.class);
        target.inputAttendTime = Utils.findRequiredViewAsType(source, R.id.input_attend_time, "field 'inputAttendTime'", InputLayoutRatingCompt.class);
        target.inputCompleteTime = Utils.findRequiredViewAsType(source, R.id.input_complete_time, "field 'inputCompleteTime'", InputLayoutRatingCompt.class);
        target.inputEducation = Utils.findRequiredViewAsType(source, R.id.input_education, "field 'inputEducation'", InputLayoutRatingCompt.class);
        target.inputDegree = Utils.findRequiredViewAsType(source, R.id.input_degree, "field 'inputDegree'", InputLayoutRatingCompt.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
        target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonAddEduExpFragment target = this.target;
        // Unbinding works once only: target is cleared just below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the views after unbind.
        target.inputSchool = null;
        target.inputMajor = null;
        target.inputAttendTime = null;
        target.inputCompleteTime = null;
        target.inputEducation = null;
        target.inputDegree = null;
        target.btnSave = null;
        target.btnDelete = null;
    }
}
