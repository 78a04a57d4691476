/*
 * Binds the fragment's two @BindView fields to views in the inflated layout and clears them again.
 * The constructor looks up rv_link_man and listIndex as required views of their field types.
 * unbind sets both fields and the stored target to null, so a second unbind throws
 * IllegalStateException.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.LetterIndexView;
import me.tallaro.android.secretaries.R;

public class LinkManFragment_ViewBinding implements Unbinder {
  private LinkManFragment target;

  @UiThread
  public LinkManFragment_ViewBinding(LinkManFragment target, View source) {
    this.target = target;

    target.rvLinkMan = Utils.findRequiredViewAsType(source, R.id.rv_link_man, "field 'rvLinkMan'", RecyclerView.class);
    target.rvIndex = Utils.findRequiredViewAsType(source, R.id.listIndex, "field 'rvIndex'", LetterIndexView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LinkManFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvLinkMan = null;
    target.rvIndex = null;
  }
}
