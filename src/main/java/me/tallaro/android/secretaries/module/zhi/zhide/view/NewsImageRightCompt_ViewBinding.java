/*
 * Binds NewsImageRightCompt's fields to its layout's child views and routes taps on the picture to
 * browserPic. unbind undoes both and may run only once. The constructor resolves each id in source
 * and throws IllegalStateException with the given description if one is missing.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class NewsImageRightCompt_ViewBinding implements Unbinder {
  private NewsImageRightCompt target;

  /**
   * Kept so unbind can remove the picture's click listener after target.ivPic has been cleared.
   */
  private View picView;

  @UiThread
  public NewsImageRightCompt_ViewBinding(NewsImageRightCompt target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.imgDel = Utils.findRequiredViewAsType(source, R.id.imgDel, "field 'imgDel'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'ivPic' and method 'browserPic'");
    target.ivPic = Utils.castView(view, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    picView = view;
    // Wrapped in ButterKnife's debouncing listener, so rapid repeated taps produce a single
    // browserPic call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browserPic();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsImageRightCompt target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.imgDel = null;
    target.ivPic = null;

    picView.setOnClickListener(null);
    picView = null;
  }
}
