/*
 * Connects the fragment's annotated fields to their views by id and routes clicks on the skip text
 * to skip(). The constructor looks up each required view and fails with the quoted field
 * description if the view is absent or has the wrong type. unbind clears those fields and the
 * click listener and may run only once.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.R;

public class RegisterEduExperienceFrag_ViewBinding implements Unbinder {
  private RegisterEduExperienceFrag target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field is cleared.
   */
  private View viewTextSkip;

  @UiThread
  public RegisterEduExperienceFrag_ViewBinding(final RegisterEduExperienceFrag target, View source) {
    this.target = target;

    View view;
    target.inputSchool = Utils.findRequiredViewAsType(source, R.id.input_school, "field 'inputSchool'", InputLayoutRatingCompt.class);
    target.inputMajor = Utils.findRequiredViewAsType(source, R.id.input_major, "field 'inputMajor'", InputLayoutRatingCompt.class);
    target.inputAttendTime = Utils.findRequiredViewAsType(source, R.id.input_attend_time, "field 'inputAttendTime'", InputLayoutRatingCompt.class);
    target.inputCompleteTime = Utils.findRequiredViewAsType(source, R.id.input_complete_time, "field 'inputCompleteTime'", InputLayoutRatingCompt.class);
    target.inputEducation = Utils.findRequiredViewAsType(source, R.id.input_education, "field 'inputEducation'", InputLayoutRatingCompt.class);
    target.inputDegree = Utils.findRequiredViewAsType(source, R.id.input_degree, "field 'inputDegree'", InputLayoutRatingCompt.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    // One lookup serves both the field and the click method, so its description names both.
    view = Utils.findRequiredView(source, R.id.text_skip, "field 'textSkip' and method 'skip'");
    target.textSkip = Utils.castView(view, R.id.text_skip, "field 'textSkip'", TextView.class);
    viewTextSkip = view;
    // DebouncingOnClickListener ignores a further click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterEduExperienceFrag target = this.target;
    // Nulling target on the first call makes a second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputSchool = null;
    target.inputMajor = null;
    target.inputAttendTime = null;
    target.inputCompleteTime = null;
    target.inputEducation = null;
    target.inputDegree = null;
    target.btnSave = null;
    target.textSkip = null;

    // Removing the listener drops the view's reference to this binding and, through it, to the
    // fragment.
    viewTextSkip.setOnClickListener(null);
    viewTextSkip = null;
  }
}
