/*
 * Links NewsImageBottomCompt's annotated fields and click methods to the child views of its
 * inflated layout, and later undoes that link. ButterKnife.bind(this) finds this class by name and
 * calls the constructor. The constructor looks up each id in source, casts it, stores it on the
 * target and wires the three thumbnails to browserPic01, browserPic02 and browserPic03. unbind
 * reverses every assignment and listener and may run only once.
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

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class NewsImageBottomCompt_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private NewsImageBottomCompt target;

  /**
   * Kept so unbind can detach the click listener after the target's own field has been nulled.
   */
  private View pic01View;

  private View pic02View;

  private View pic03View;

  @UiThread
  public NewsImageBottomCompt_ViewBinding(NewsImageBottomCompt target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description when the id is absent,
    // so a renamed or removed view fails at bind time.
    view = Utils.findRequiredView(source, R.id.iv_pic_01, "field 'ivPic01' and method 'browserPic01'");
    target.ivPic01 = Utils.castView(view, R.id.iv_pic_01, "field 'ivPic01'", ImageView.class);
    pic01View = view;
    // The debouncing listener collapses rapid repeated taps into one call, so a double tap opens
    // the photo viewer once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browserPic01();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_02, "field 'ivPic02' and method 'browserPic02'");
    target.ivPic02 = Utils.castView(view, R.id.iv_pic_02, "field 'ivPic02'", ImageView.class);
    pic02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browserPic02();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_03, "field 'ivPic03' and method 'browserPic03'");
    target.ivPic03 = Utils.castView(view, R.id.iv_pic_03, "field 'ivPic03'", ImageView.class);
    pic03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.browserPic03();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.picLayout = Utils.findRequiredView(source, R.id.ll_pic, "field 'picLayout'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tvLikeCount, "field 'tvLikeCount'", TextView.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'tvCommentCount'", TextView.class);
    target.imgMore = Utils.findRequiredViewAsType(source, R.id.imgMore, "field 'imgMore'", ImageView.class);
    target.layoutMore = Utils.findRequiredViewAsType(source, R.id.layoutMore, "field 'layoutMore'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsImageBottomCompt target = this.target;
    // A second unbind on the same binding is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic01 = null;
    target.ivPic02 = null;
    target.ivPic03 = null;
    target.tvTitle = null;
    target.picLayout = null;
    target.tvName = null;
    target.tvLikeCount = null;
    target.tvCommentCount = null;
    target.imgMore = null;
    target.layoutMore = null;

    // The listeners capture target, so clearing them means the views no longer call into the
    // unbound view or keep it reachable.
    pic01View.setOnClickListener(null);
    pic01View = null;
    pic02View.setOnClickListener(null);
    pic02View = null;
    pic03View.setOnClickListener(null);
    pic03View = null;
  }
}
