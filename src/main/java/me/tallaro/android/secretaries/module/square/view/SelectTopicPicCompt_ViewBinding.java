/*
 * Fills the two image fields of SelectTopicPicCompt from the inflated view tree, and clears them
 * again on unbind under ButterKnife's Unbinder contract.
 */
package me.tallaro.android.secretaries.module.square.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.Constant11ImageView;
import me.tallaro.android.secretaries.R;

public class SelectTopicPicCompt_ViewBinding implements Unbinder {
  private SelectTopicPicCompt target;

  @UiThread
  public SelectTopicPicCompt_ViewBinding(SelectTopicPicCompt target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of the wrong type makes construction
    // fail.
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", Constant11ImageView.class);
    target.imgSelect = Utils.findRequiredViewAsType(source, R.id.imgSelect, "field 'imgSelect'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectTopicPicCompt target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.imgSelect = null;
  }
}
