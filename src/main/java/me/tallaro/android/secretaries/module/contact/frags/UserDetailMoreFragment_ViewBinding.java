/*
 * Butter Knife binder for UserDetailMoreFragment. The constructor finds the switch and the delete
 * text view in the source view, assigns them to the fragment's fields and routes debounced clicks
 * on the delete view to the fragment's onClick. unbind undoes all three.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class UserDetailMoreFragment_ViewBinding implements Unbinder {
  private UserDetailMoreFragment target;

  /**
   * Kept so unbind can detach the click listener after the fragment's own field is cleared.
   */
  private View deleteFriendView;

  @UiThread
  public UserDetailMoreFragment_ViewBinding(final UserDetailMoreFragment target, View source) {
    this.target = target;

    View view;
    target.switchBlack = Utils.findRequiredViewAsType(source, R.id.switchBlack, "field 'switchBlack'", SwitchCompat.class);
    // Required lookup: a layout without tv_delete_friend fails at bind time, with an error naming
    // the field and method.
    view = Utils.findRequiredView(source, R.id.tv_delete_friend, "field 'tvDeleteFriend' and method 'onClick'");
    target.tvDeleteFriend = Utils.castView(view, R.id.tv_delete_friend, "field 'tvDeleteFriend'", TextView.class);
    deleteFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailMoreFragment target = this.target;
    // The target is nulled before the views are cleared, so a second unbind throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBlack = null;
    target.tvDeleteFriend = null;

    // Removing the listener stops the view from keeping a reference to the fragment through the
    // anonymous class.
    deleteFriendView.setOnClickListener(null);
    deleteFriendView = null;
  }
}
