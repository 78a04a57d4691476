/*
 * Binds the two views that ContactsFragment marks with @BindView, the contact list and the letter
 * index bar, and clears them again on unbind.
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

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  @UiThread
  public ContactsFragment_ViewBinding(ContactsFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks either id or the view has a different type, so the fragment's
    // layout must contain both.
    target.rvLinkMan = Utils.findRequiredViewAsType(source, R.id.rv_link_man, "field 'rvLinkMan'", RecyclerView.class);
    target.rvIndex = Utils.findRequiredViewAsType(source, R.id.listIndex, "field 'rvIndex'", LetterIndexView.class);
  }

  /**
   * Can run only once: a second call throws because target was already set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so they no longer hold the destroyed views.
    target.rvLinkMan = null;
    target.rvIndex = null;
  }
}
