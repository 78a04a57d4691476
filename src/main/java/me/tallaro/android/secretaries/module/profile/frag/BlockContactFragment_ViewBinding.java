/*
 * Butter Knife binding that finds the required RecyclerView in source and assigns it to
 * recyclerBlockContact on BlockContactFragment. unbind nulls that field and throws
 * IllegalStateException on a second call, because target is cleared on the first.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class BlockContactFragment_ViewBinding implements Unbinder {
  private BlockContactFragment target;

  @UiThread
  public BlockContactFragment_ViewBinding(BlockContactFragment target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not a RecyclerView.
    target.recyclerBlockContact = Utils.findRequiredViewAsType(source, R.id.recycler_block_contact, "field 'recyclerBlockContact'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerBlockContact = null;
  }
}
