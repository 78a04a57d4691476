/*
 * Binds the camera screen's views into CameraActivity fields and sends clicks on six of them to
 * the activity's single onClick method, and unbind undoes both. Each clickable view is looked up
 * once, cast into its activity field, kept in a private field here and given a debouncing
 * listener. Keeping that copy lets unbind remove the listener after the activity's fields are
 * nulled. The other five views are bound only as fields. unbind may run once, and a second call
 * throws.
 */
package me.tallaro.android.secretaries.module.square.acts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  /**
   * Private copies of the six clickable views, kept so unbind can remove their listeners after the
   * activity's fields are set to null.
   */
  private View viewTvTakePic;
  private View viewTvRtakePic;
  private View viewTvUsePic;
  private View viewImgBack;
  private View viewImgFlash;
  private View viewImgSwitch;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing. The description names both the field and
    // onClick, so the error shows which binding needed the view.
    view = Utils.findRequiredView(source, R.id.tvTakePic, "field 'tvTakePic' and method 'onClick'");
    // castView checks the class separately, so a view of the wrong type fails here with the field
    // named.
    target.tvTakePic = Utils.castView(view, R.id.tvTakePic, "field 'tvTakePic'", TextView.class);
    viewTvTakePic = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so quick repeated taps do not all reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six views share one handler, so the activity must tell them apart from the view
        // argument.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRtakePic, "field 'tvRtakePic' and method 'onClick'");
    target.tvRtakePic = Utils.castView(view, R.id.tvRtakePic, "field 'tvRtakePic'", TextView.class);
    viewTvRtakePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUsePic, "field 'tvUsePic' and method 'onClick'");
    target.tvUsePic = Utils.castView(view, R.id.tvUsePic, "field 'tvUsePic'", TextView.class);
    viewTvUsePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handling are bound with the combined lookup-and-cast call.
    target.layoutOpera = Utils.findRequiredViewAsType(source, R.id.layoutOpera, "field 'layoutOpera'", AutoLinearLayout.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layoutBottom, "field 'layoutBottom'", AutoLinearLayout.class);
    target.surfaceCamera = Utils.findRequiredViewAsType(source, R.id.surfaceCamera, "field 'surfaceCamera'", SurfaceView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.imgPhoto, "field 'imgPhoto'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgFlash, "field 'imgFlash' and method 'onClick'");
    target.imgFlash = Utils.castView(view, R.id.imgFlash, "field 'imgFlash'", ImageView.class);
    viewImgFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSwitch, "field 'imgSwitch' and method 'onClick'");
    target.imgSwitch = Utils.castView(view, R.id.imgSwitch, "field 'imgSwitch'", ImageView.class);
    viewImgSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutFlash = Utils.findRequiredViewAsType(source, R.id.layoutFlash, "field 'layoutFlash'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CameraActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    // Marking the binding spent before clearing anything makes any later unbind fail at the check
    // above.
    this.target = null;

    target.tvTakePic = null;
    target.tvRtakePic = null;
    target.tvUsePic = null;
    target.layoutOpera = null;
    target.layoutBottom = null;
    target.surfaceCamera = null;
    target.imgPhoto = null;
    target.imgBack = null;
    target.imgFlash = null;
    target.imgSwitch = null;
    target.layoutFlash = null;

    // Listeners are removed through the copies kept here, because the activity fields were just
    // nulled. Each anonymous listener captures the activity, so removing it drops that reference
    // from the view.
    viewTvTakePic.setOnClickListener(null);
    viewTvTakePic = null;
    viewTvRtakePic.setOnClickListener(null);
    viewTvRtakePic = null;
    viewTvUsePic.setOnClickListener(null);
    viewTvUsePic = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgFlash.setOnClickListener(null);
    viewImgFlash = null;
    viewImgSwitch.setOnClickListener(null);
    viewImgSwitch = null;
  }
}
