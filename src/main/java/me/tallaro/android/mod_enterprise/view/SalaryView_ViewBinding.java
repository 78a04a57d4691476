/*
 * Finds the five InputLayoutRatingCompt inputs of a SalaryView by resource id and assigns them to
 * its fields, then clears them on unbind. Construction must happen before SalaryView's setup code
 * touches those fields. A second unbind throws, because the stored target is already null.
 */
package me.tallaro.android.mod_enterprise.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.mod_enterprise.R;

public class SalaryView_ViewBinding implements Unbinder {
    private SalaryView target;

    @UiThread
    public SalaryView_ViewBinding(SalaryView target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from source or the view is not an
        // InputLayoutRatingCompt, so the layout must contain all five ids.
        target.inputOfficialSalary = Utils.findRequiredViewAsType(source, R.id.input_official_salary, "field 'inputOfficialSalary'", InputLayoutRatingCompt.class);
        target.inputOfficialSalaryPost = Utils.findRequiredViewAsType(source, R.id.input_official_salary_post, "field 'inputOfficialSalaryPost'", InputLayoutRatingCompt.class);
        target.inputTrySalary = Utils.findRequiredViewAsType(source, R.id.input_try_salary, "field 'inputTrySalary'", InputLayoutRatingCompt.class);
        target.inputTrySalaryPost = Utils.findRequiredViewAsType(source, R.id.input_try_salary_post, "field 'inputTrySalaryPost'", InputLayoutRatingCompt.class);
        target.inputProbation = Utils.findRequiredViewAsType(source, R.id.input_probation, "field 'inputProbation'", InputLayoutRatingCompt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SalaryView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before clearing the fields is what makes a repeated unbind hit the
        // exception above.
        this.target = null;

        target.inputOfficialSalary = null;
        target.inputOfficialSalaryPost = null;
        target.inputTrySalary = null;
        target.inputTrySalaryPost = null;
        target.inputProbation = null;
    }
}
