/*
 * Looks up the four child views of a ChannelListItemCompt by id and assigns them to its
 * package-visible fields, then clears them on unbind. ButterKnife.bind(this) in the row's init
 * creates it with the row as both target and source.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class ChannelListItemCompt_ViewBinding implements Unbinder {
  private ChannelListItemCompt target;

  @UiThread
  public ChannelListItemCompt_ViewBinding(ChannelListItemCompt target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in the message. A layout mismatch therefore fails at bind time rather than as a
    // later null.
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", CircleImageView.class);
    target.tvChannelName = Utils.findRequiredViewAsType(source, R.id.tvChannelName, "field 'tvChannelName'", TextView.class);
    target.tvChannelDisc = Utils.findRequiredViewAsType(source, R.id.tvChannelDisc, "field 'tvChannelDisc'", TextView.class);
    target.imgCheck = Utils.findRequiredViewAsType(source, R.id.imgCheck, "field 'imgCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelListItemCompt target = this.target;
    // unbind works only once: a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvChannelName = null;
    target.tvChannelDisc = null;
    target.imgCheck = null;
  }
}
