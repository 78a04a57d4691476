/*
 * Connects SelectTopicPicFragment to its layout. The recycler view, skip text and next button are
 * looked up by id, and clicks on the two controls go to the fragment's onClick. unbind clears
 * those fields and the listeners.
 */
package me.tallaro.android.secretaries.module.square.frag;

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

public class SelectTopicPicFragment_ViewBinding implements Unbinder {
  private SelectTopicPicFragment target;

  private View viewTvSkipSelect;

  private View viewBtnNext;

  @UiThread
  public SelectTopicPicFragment_ViewBinding(final SelectTopicPicFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with the quoted description if the id is missing or the view has the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvSkipSelect, "field 'tvSkipSelect' and method 'onClick'");
    target.tvSkipSelect = Utils.castView(view, R.id.tvSkipSelect, "field 'tvSkipSelect'", TextView.class);
    viewTvSkipSelect = view;
    // The debouncing listener drops rapid repeat clicks before calling onClick.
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
    SelectTopicPicFragment target = this.target;
    // Binding can be cleared only once; a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSkipSelect = null;
    target.btnNext = null;

    // The listeners are detached so that the views stop holding onto the fragment.
    viewTvSkipSelect.setOnClickListener(null);
    viewTvSkipSelect = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
