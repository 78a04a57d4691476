/*
 * Connects SelectCoverPicFrag to its inflated layout. The constructor fills the fragment's
 * recycler view, skip text and next button fields by id and routes clicks on the two clickable
 * views to the fragment's onClick through debouncing listeners. unbind clears the fields, detaches
 * both listeners and drops the target, so it can run only once; a second call throws.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class SelectCoverPicFrag_ViewBinding implements Unbinder {
  private SelectCoverPicFrag target;

  /**
   * Kept so unbind can remove the listener set on the skip text.
   */
  private android.view.View viewTvSkipSelect;

  /**
   * Kept so unbind can remove the listener set on the next button.
   */
  private android.view.View viewBtnNext;

  @UiThread
  public SelectCoverPicFrag_ViewBinding(final SelectCoverPicFrag target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the layout has no such view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSkipSelect, "field 'tvSkipSelect' and method 'onClick'");
    target.tvSkipSelect = Utils.castView(view, R.id.tvSkipSelect, "field 'tvSkipSelect'", TextView.class);
    viewTvSkipSelect = view;
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so one
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCoverPicFrag target = this.target;
    // Clearing target on the first unbind makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSkipSelect = null;
    target.btnNext = null;

    // Listeners are removed so the views no longer hold a reference that calls into the fragment.
    viewTvSkipSelect.setOnClickListener(null);
    viewTvSkipSelect = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
