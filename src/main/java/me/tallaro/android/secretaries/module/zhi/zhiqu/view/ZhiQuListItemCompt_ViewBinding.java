/*
 * Fills the ten view fields of ZhiQuListItemCompt from its inflated item layout by id. Each lookup
 * is required, so a missing id or a view of another type stops construction with an error naming
 * the field. unbind nulls every field and can run only once per binding.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class ZhiQuListItemCompt_ViewBinding implements Unbinder {
  private ZhiQuListItemCompt target;

  @UiThread
  public ZhiQuListItemCompt_ViewBinding(ZhiQuListItemCompt target, View source) {
    this.target = target;

    // The type passed to each lookup must match the layout's view class, otherwise the cast fails
    // at bind time rather than later at use.
    target.imgZhiqu = Utils.findRequiredViewAsType(source, R.id.imgZhiqu, "field 'imgZhiqu'", ImageView.class);
    target.tvTop = Utils.findRequiredViewAsType(source, R.id.tvTop, "field 'tvTop'", TextView.class);
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.tvBottom, "field 'tvBottom'", TextView.class);
    target.ivJoin = Utils.findRequiredViewAsType(source, R.id.iv_join, "field 'ivJoin'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", CircleImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.ivVip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'ivVip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhiQuListItemCompt target = this.target;
    // A null target means bindings were already cleared, so a second unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgZhiqu = null;
    target.tvTop = null;
    target.tvBottom = null;
    target.ivJoin = null;
    target.tvTitle = null;
    target.imgIcon = null;
    target.tvUserName = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.ivVip = null;
  }
}
