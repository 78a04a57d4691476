/*
 * Inflates a form of five InputLayoutRatingCompt inputs into this layout and exposes their texts
 * as strings. Binding happens in init, and the setup calls that follow depend on it. The four
 * salary inputs get setTvMoneyVisible(true). The probation input hides its line, and when clicked
 * it passes itself to the OnProbationCallback set through setCallback. Callers read values through
 * the getters and call isNext to check whether the probation input has text.
 */
package me.tallaro.android.mod_enterprise.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.mod_enterprise.inter.OnProbationCallback;
import me.tallaro.android.secretaries.R;

public class SalaryView extends AutoLinearLayout {

    @BindView(R.id.input_official_salary)
    InputLayoutRatingCompt inputOfficialSalary;
    @BindView(R.id.input_official_salary_post)
    InputLayoutRatingCompt inputOfficialSalaryPost;
    @BindView(R.id.input_try_salary)
    InputLayoutRatingCompt inputTrySalary;
    @BindView(R.id.input_try_salary_post)
    InputLayoutRatingCompt inputTrySalaryPost;
    @BindView(R.id.input_probation)
    InputLayoutRatingCompt inputProbation;

    /**
     * Null until setCallback is called; clicks on the probation input before then do nothing.
     */
    private OnProbationCallback callback;

    public void setCallback(OnProbationCallback callback) {
        this.callback = callback;
    }

    public SalaryView(Context context) {
        // Passes null attributes so that both constructors reach init.
        this(context, null);
    }

    public SalaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        View root = inflate(getContext(), me.tallaro.android.mod_enterprise.R.layout.view_salary, this);
        // With a parent given, inflate returns that parent, so root is this view and both target
        // and source of the binding. It must run before the setup calls below, which dereference
        // the bound fields.
        ButterKnife.bind(root);

        inputOfficialSalary.setTvMoneyVisible(true);
        inputOfficialSalaryPost.setTvMoneyVisible(true);
        inputTrySalary.setTvMoneyVisible(true);
        inputTrySalaryPost.setTvMoneyVisible(true);
        inputProbation.setLineVisiable(false);
        inputProbation.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                if(callback!=null){
                    callback.probation(inputProbation);
                }
            }
        });
    }

    /**
     * Attaches the watcher only to the probation input; a null watcher is skipped.
     */
    public void setData(TextWatcher watcher){
        if(watcher!=null){
            inputProbation.addTextChangedListener(watcher);
        }
    }

    /**
     * Each getter returns an empty string while its field is unbound (null), and otherwise the
     * input's current text.
     */
    public String getSalaryBase() {
        return inputOfficialSalary == null ? "" : inputOfficialSalary.getText().toString();
    }

    public String getSalaryPost() {
        return inputOfficialSalaryPost == null ? "" : inputOfficialSalaryPost.getText().toString();
    }

    public String getTrySalaryBase() {
        return inputTrySalary == null ? "" : inputTrySalary.getText().toString();
    }

    public String getTrySalaryPost() {
        return inputTrySalaryPost == null ? "" : inputTrySalaryPost.getText().toString();
    }

    public String getProbation() {
        return inputProbation == null ? "" : inputProbation.getText().toString();
    }

    /**
     * True only when the probation text has length above zero; whitespace counts, so a text of " "
     * returns true.
     */
    public boolean isNext(){
        return !TextUtils.isEmpty(inputProbation.getText().toString());
    }

}
