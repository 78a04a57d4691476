/*
 * Connects a SelectImageCompt to its layout. The constructor looks up the image and delete views,
 * stores them in the target's fields and routes their clicks to its onClick. unbind undoes all of
 * this and may run only once.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class SelectImageCompt_ViewBinding implements Unbinder {
  private SelectImageCompt target;

  private View imageClickView;
  private View deleteClickView;

  @UiThread
  public SelectImageCompt_ViewBinding(final SelectImageCompt target, View source) {
    this.target = target;

    View view;
    // Fails with the given description if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onClick'");
    target.image = Utils.castView(view, R.id.image, "field 'image'", ImageView.class);
    imageClickView = view;
    // The click goes through a debouncing listener and then on to the target's single onClick,
    // which reads the view id to decide what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
    deleteClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectImageCompt target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.delete = null;

    // The listeners are cleared before the views are released, so the views no longer reach back
    // to the target.
    imageClickView.setOnClickListener(null);
    imageClickView = null;
    deleteClickView.setOnClickListener(null);
    deleteClickView = null;
  }
}
