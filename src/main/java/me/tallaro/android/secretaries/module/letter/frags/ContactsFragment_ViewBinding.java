/*
 * Butter Knife binding for ContactsFragment: the constructor finds the list, sidebar, search box
 * and cancel view in the given root and assigns them to the fragment's fields. It wires both
 * clickable views to the fragment's onClick through debounced listeners. unbind clears those
 * fields and listeners and throws if it is called a second time.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.BladeView;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.secretaries.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ContactsFragment target;

  /**
   * Kept so that unbind can remove the click listeners it set.
   */
  private View etSearchView;
  private View tvCancelView;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    target.rvLinkMan = Utils.findRequiredViewAsType(source, R.id.rv_link_man, "field 'rvLinkMan'", RecyclerView.class);
    target.bladeView = Utils.findRequiredViewAsType(source, R.id.bladeView, "field 'bladeView'", BladeView.class);
    // The view is looked up once, cast for the field, and reused for the click listener.
    etSearchView = Utils.findRequiredView(source, R.id.etSearch, "field 'mEtSearch' and method 'onClick'");
    target.mEtSearch = Utils.castView(etSearchView, R.id.etSearch, "field 'mEtSearch'", ClearEditText.class);
    // DebouncingOnClickListener drops clicks that come in right after one another, so onClick is
    // not run twice for a double tap.
    etSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    tvCancelView = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(tvCancelView, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    // The guard makes a second unbind fail instead of dereferencing views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLinkMan = null;
    target.bladeView = null;
    target.mEtSearch = null;
    target.tvCancel = null;

    etSearchView.setOnClickListener(null);
    etSearchView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
