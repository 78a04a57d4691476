/*
 * Wires the image, title and type views of a MasterArticleRecmdItemCompt by id when its init calls
 * ButterKnife.bind. unbind releases them.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.secretaries.R;

public class MasterArticleRecmdItemCompt_ViewBinding implements Unbinder {
  private MasterArticleRecmdItemCompt target;

  @UiThread
  public MasterArticleRecmdItemCompt_ViewBinding(MasterArticleRecmdItemCompt target, View source) {
    this.target = target;

    // The image is cast to RoundImageView, so the view at imgRecmdLogo has to be that widget or a
    // subclass, or binding throws.
    target.imgRecmdLogo = Utils.findRequiredViewAsType(source, R.id.imgRecmdLogo, "field 'imgRecmdLogo'", RoundImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tvType, "field 'tvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterArticleRecmdItemCompt target = this.target;
    // A second unbind throws. target is nulled before the fields, so the binder stops referencing
    // the row.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgRecmdLogo = null;
    target.tvTitle = null;
    target.tvType = null;
  }
}
