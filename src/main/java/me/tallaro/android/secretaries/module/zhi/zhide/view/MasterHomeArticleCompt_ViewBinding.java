/*
 * Assigns the nine child views of a MasterHomeArticleCompt by id when its init calls
 * ButterKnife.bind. unbind nulls each of them.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class MasterHomeArticleCompt_ViewBinding implements Unbinder {
  private MasterHomeArticleCompt target;

  @UiThread
  public MasterHomeArticleCompt_ViewBinding(MasterHomeArticleCompt target, View source) {
    this.target = target;

    // The layout ids are snake_case while the fields are camelCase. The quoted string names the
    // field, so a view missing from the inflated layout fails at bind time with a readable
    // message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPublishState = Utils.findRequiredViewAsType(source, R.id.tv_publish_state, "field 'tvPublishState'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvCollection = Utils.findRequiredViewAsType(source, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    // tvDelete is a required lookup like the others, so the layout has to keep a TextView with id
    // tv_delete or binding throws.
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterHomeArticleCompt target = this.target;
    // A second unbind throws. Nulling target first drops the binder's reference to the card before
    // its fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvPublishState = null;
    target.tvContent = null;
    target.tvLike = null;
    target.tvMessage = null;
    target.tvCollection = null;
    target.tvDelete = null;
    target.ivLogo = null;
  }
}
