/*
 * Binds MyLetterFragment's tab layout, pager and get-letter button from the given view. It routes
 * clicks on the button and on the history row to the fragment's onClick through debouncing
 * listeners. The history row has no field and is held only here, so that unbind can remove its
 * listener. unbind clears the target first, so a second call throws; it then nulls the three
 * fields and detaches both listeners.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.secretaries.R;

public class MyLetterFragment_ViewBinding implements Unbinder {
  private MyLetterFragment target;

  /**
   * Both clickable views are kept here because unbind needs them after the fragment fields are
   * cleared, and the history row has no fragment field at all.
   */
  private View getLetterView;

  private View letterHistoryView;

  @UiThread
  public MyLetterFragment_ViewBinding(final MyLetterFragment target, View source) {
    this.target = target;

    View view;
    target.xTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'xTabLayout'", XTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_get_letter, "field 'tvGetLetter' and method 'onClick'");
    target.tvGetLetter = Utils.castView(view, R.id.tv_get_letter, "field 'tvGetLetter'", AppCompatTextView.class);
    getLetterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Described only by the onClick method, because no field is bound to this id.
    view = Utils.findRequiredView(source, R.id.ll_letter_history, "method 'onClick'");
    letterHistoryView = view;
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
    MyLetterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xTabLayout = null;
    target.viewPager = null;
    target.tvGetLetter = null;

    getLetterView.setOnClickListener(null);
    getLetterView = null;
    letterHistoryView.setOnClickListener(null);
    letterHistoryView = null;
  }
}
