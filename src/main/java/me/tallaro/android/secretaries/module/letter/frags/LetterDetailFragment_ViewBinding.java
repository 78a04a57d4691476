/*
 * Fills LetterDetailFragment's annotated view fields by looking each id up in the given root view
 * and casting it to the field's type. Debounced taps on the grade row go to the fragment's
 * OnClick. The constructor runs on the UI thread and must finish before the fragment reads any
 * field. unbind reverses it by setting every field to null and detaching the one listener, and it
 * may be called only once.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.SwitchButton;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;

public class LetterDetailFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind. Null means the bindings are cleared.
     */
    private LetterDetailFragment target;

    /**
     * Only the grade row has a listener, so it is the only view kept for unbind.
     */
    private View gradeView;

    @UiThread
    public LetterDetailFragment_ViewBinding(final LetterDetailFragment target, View source) {
        this.target = target;

        View view;
        // Each findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, with the quoted field name in the message. A layout mismatch therefore fails
        // here, not later as a NullPointerException in updateUI.
        target.llParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'llParent'", AutoLinearLayout.class);
        target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", AppCompatTextView.class);
        target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switch_open, "field 'switchBtn'", SwitchButton.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
        target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_connect, "field 'tvConnect'", AppCompatTextView.class);
        target.tvPostCompany = Utils.findRequiredViewAsType(source, R.id.tv_post_company, "field 'tvPostCompany'", AppCompatTextView.class);
        target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", AppCompatTextView.class);
        target.starBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'starBar'", StarBar.class);
        target.tvGradeValue = Utils.findRequiredViewAsType(source, R.id.tv_grade_value, "field 'tvGradeValue'", AppCompatTextView.class);
        target.tvLetterContent = Utils.findRequiredViewAsType(source, R.id.tv_letter_content, "field 'tvLetterContent'", AppCompatTextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", AppCompatTextView.class);
        target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", AppCompatTextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", AppCompatTextView.class);
        target.llEnterprise = Utils.findRequiredViewAsType(source, R.id.ll_enterprise, "field 'llEnterprise'", AutoLinearLayout.class);
        target.tvEnterpriseName = Utils.findRequiredViewAsType(source, R.id.tv_enterprise_name, "field 'tvEnterpriseName'", AppCompatTextView.class);
        target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", AppCompatTextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", AppCompatTextView.class);
        target.tvPost = Utils.findRequiredViewAsType(source, R.id.tv_post, "field 'tvPost'", AppCompatTextView.class);
        target.tvWorkTime = Utils.findRequiredViewAsType(source, R.id.tv_work_time, "field 'tvWorkTime'", AppCompatTextView.class);
        target.rlPerson = Utils.findRequiredViewAsType(source, R.id.rl_person, "field 'rlPerson'", AutoRelativeLayout.class);
        target.llLetterContent = Utils.findRequiredViewAsType(source, R.id.ll_letter_content, "field 'llLetterContent'", AutoLinearLayout.class);
        target.dividerLetterContent = Utils.findRequiredView(source, R.id.divider_letter_content, "field 'dividerLetterContent'");
        target.tvRecommendName = Utils.findRequiredViewAsType(source, R.id.tv_recommend_name, "field 'tvRecommendName'", AppCompatTextView.class);
        // The grade row is looked up once and used twice. It is cast into the llGrade field and
        // also given the click listener, so both refer to the same view.
        view = Utils.findRequiredView(source, R.id.ll_grade, "field 'llGrade' and method 'OnClick'");
        target.llGrade = Utils.castView(view, R.id.ll_grade, "field 'llGrade'", AutoLinearLayout.class);
        gradeView = view;
        // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so a
        // fast double tap reaches OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.dividerGrade = Utils.findRequiredView(source, R.id.divider_grade, "field 'dividerGrade'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and set to null before the views are released. A repeated
        // call therefore fails the check and throws instead of clearing twice.
        LetterDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llParent = null;
        target.tvOpen = null;
        target.switchBtn = null;
        target.tvName = null;
        target.tvConnect = null;
        target.tvPostCompany = null;
        target.tvIntroduce = null;
        target.starBar = null;
        target.tvGradeValue = null;
        target.tvLetterContent = null;
        target.tvPhone = null;
        target.tvEmail = null;
        target.tvLocation = null;
        target.llEnterprise = null;
        target.tvEnterpriseName = null;
        target.tvAuth = null;
        target.tvContent = null;
        target.tvPost = null;
        target.tvWorkTime = null;
        target.rlPerson = null;
        target.llLetterContent = null;
        target.dividerLetterContent = null;
        target.tvRecommendName = null;
        target.llGrade = null;
        target.dividerGrade = null;

        // The listener is detached before the reference is dropped, so the view no longer calls
        // back into the fragment.
        gradeView.setOnClickListener(null);
        gradeView = null;
    }
}
