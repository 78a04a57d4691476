/*
 * Binds the views of an EvaluationFragment from an inflated layout and connects the submit button
 * to the fragment's submit method. The constructor looks up each required view by id, casts it to
 * the expected widget type and stores it in the fragment's field. The submit view is also kept
 * here so that unbind can remove its click listener later. unbind clears every reference it set,
 * and it may run only once per binding.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.mod_enterprise.R;

public class EvaluationFragment_ViewBinding implements Unbinder {
  private EvaluationFragment target;

  /**
   * Kept only so that unbind can detach the click listener; the fragment's btnSubmit field is
   * cleared separately.
   */
  private View viewBtnSubmit;

  @UiThread
  public EvaluationFragment_ViewBinding(final EvaluationFragment target, View source) {
    this.target = target;

    View view;
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", StarBar.class);
    target.tvRatingValue = Utils.findRequiredViewAsType(source, R.id.tv_rating_value, "field 'tvRatingValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    // The debouncing listener filters out rapid repeated taps before it forwards a click to
    // submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluationFragment target = this.target;
    // Because target is set to null before anything else, a second unbind call throws here instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tvNumber = null;
    target.ratingBar = null;
    target.tvRatingValue = null;
    target.btnSubmit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
