/*
 * Binds RichEditControlView to its inflated layout in the form ButterKnife generates, and
 * ButterKnife.bind(this) in the view's init creates it. The constructor looks up each required
 * child in source, assigns it to the target's package-visible fields, and attaches a debouncing
 * click listener to each id listed on the target's onClick annotation, which forwards the tap to
 * target.onClick. It keeps its own reference to each clickable view so that unbind can detach
 * those listeners later. unbind clears the target's fields and the listeners, and after the first
 * call the binding counts as cleared.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class RichEditControlView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private RichEditControlView target;

  /**
   * These references are kept only so that unbind can remove listeners, including those on views
   * the target keeps no field for.
   */
  private View viewIvBold;
  private View viewIvItalic;
  private View viewIvLine;
  private View viewIvDeleteLine;
  private View viewIvTextTwo;
  private View viewIvTextOne;
  private View viewIvTextThree;
  private View viewIvTextStyle;
  private View viewIvDotSectionIcon;
  private View viewIvImage;
  private View viewIvRetractSubtract;
  private View viewIvRetractCancel;
  private View viewIvRetreat;
  private View viewIvAdvance;
  private View viewIvSection;
  private View viewIvCancelSetting;
  private View viewIvRetractAdd;
  private View viewIvDotSection;
  private View viewIvNumberSection;

  @UiThread
  public RichEditControlView_ViewBinding(final RichEditControlView target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception when the id is not in the layout, and the
    // description text names the field in its message.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    // The typed lookup also checks that the view is an AutoLinearLayout before assigning it.
    target.llTextStyle = Utils.findRequiredViewAsType(source, R.id.ll_text_style, "field 'llTextStyle'", AutoLinearLayout.class);
    target.llSection = Utils.findRequiredViewAsType(source, R.id.ll_section, "field 'llSection'", AutoLinearLayout.class);
    target.llRetract = Utils.findRequiredViewAsType(source, R.id.ll_retract, "field 'llRetract'", AutoLinearLayout.class);
    target.viewLineTwo = Utils.findRequiredView(source, R.id.view_line_two, "field 'viewLineTwo'");
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", AutoLinearLayout.class);
    // Views that are both a field and a click target are looked up once and then cast to
    // ImageView; the description names the field and the method for error messages.
    view = Utils.findRequiredView(source, R.id.iv_bold, "field 'ivBold' and method 'onClick'");
    target.ivBold = Utils.castView(view, R.id.iv_bold, "field 'ivBold'", ImageView.class);
    viewIvBold = view;
    // The debouncing listener ignores a tap that comes in quick succession after another, so a
    // rapid double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern for italic: lookup, cast, keep the reference, forward the click.
    view = Utils.findRequiredView(source, R.id.iv_italic, "field 'ivItalic' and method 'onClick'");
    target.ivItalic = Utils.castView(view, R.id.iv_italic, "field 'ivItalic'", ImageView.class);
    viewIvItalic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_line, "field 'ivLine' and method 'onClick'");
    target.ivLine = Utils.castView(view, R.id.iv_line, "field 'ivLine'", ImageView.class);
    viewIvLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete_line, "field 'ivDeleteLine' and method 'onClick'");
    target.ivDeleteLine = Utils.castView(view, R.id.iv_delete_line, "field 'ivDeleteLine'", ImageView.class);
    viewIvDeleteLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three heading buttons are bound the same way and reach the heading branches of onClick.
    view = Utils.findRequiredView(source, R.id.iv_text_one, "field 'ivTextOne' and method 'onClick'");
    target.ivTextOne = Utils.castView(view, R.id.iv_text_one, "field 'ivTextOne'", ImageView.class);
    viewIvTextOne = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_two, "field 'ivTextTwo' and method 'onClick'");
    target.ivTextTwo = Utils.castView(view, R.id.iv_text_two, "field 'ivTextTwo'", ImageView.class);
    viewIvTextTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_text_three, "field 'ivTextThree' and method 'onClick'");
    target.ivTextThree = Utils.castView(view, R.id.iv_text_three, "field 'ivTextThree'", ImageView.class);
    viewIvTextThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The indicator is only a field and gets no click listener.
    target.ivLineRadio = Utils.findRequiredViewAsType(source, R.id.iv_line_radio, "field 'ivLineRadio'", ImageView.class);
    // Ids bound only for the method get no target field; the view reference is kept just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_image, "method 'onClick'");
    viewIvImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The three tab buttons forward to onClick, which opens or closes a sub-panel.
    view = Utils.findRequiredView(source, R.id.iv_text_style, "method 'onClick'");
    viewIvTextStyle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dot_section_icon, "method 'onClick'");
    viewIvDotSectionIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_retract_cancel, "method 'onClick'");
    viewIvRetractCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Undo and redo buttons, with the same forwarding.
    view = Utils.findRequiredView(source, R.id.iv_retreat, "method 'onClick'");
    viewIvRetreat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_advance, "method 'onClick'");
    viewIvAdvance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The button that hides the keyboard for the editor.
    view = Utils.findRequiredView(source, R.id.iv_cancel_setting, "method 'onClick'");
    viewIvCancelSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_dot_section, "method 'onClick'");
    viewIvDotSection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_number_section, "method 'onClick'");
    viewIvNumberSection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Every id on the onClick annotation is bound here, whether or not onClick has a branch for
    // it.
    view = Utils.findRequiredView(source, R.id.iv_section, "method 'onClick'");
    viewIvSection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_retract_subtract, "method 'onClick'");
    viewIvRetractSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The last binding; after this every annotated id forwards taps to target.onClick.
    view = Utils.findRequiredView(source, R.id.iv_retract_add, "method 'onClick'");
    viewIvRetractAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichEditControlView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The target's view fields are nulled so that it stops referring to the bound views.
    target.viewLine = null;
    target.llTextStyle = null;
    target.llSection = null;
    target.llRetract = null;
    target.viewLineTwo = null;
    target.llMenu = null;
    target.ivBold = null;
    target.ivItalic = null;
    target.ivLine = null;
    target.ivDeleteLine = null;
    target.ivTextOne = null;
    target.ivTextTwo = null;
    target.ivTextThree = null;
    target.ivLineRadio = null;

    // Each listener is removed before its reference is dropped, so the view no longer forwards
    // taps to the target.
    viewIvBold.setOnClickListener(null);
    viewIvBold = null;
    viewIvItalic.setOnClickListener(null);
    viewIvItalic = null;
    viewIvLine.setOnClickListener(null);
    viewIvLine = null;
    viewIvDeleteLine.setOnClickListener(null);
    viewIvDeleteLine = null;
    viewIvTextOne.setOnClickListener(null);
    viewIvTextOne = null;
    viewIvTextTwo.setOnClickListener(null);
    viewIvTextTwo = null;
    viewIvTextThree.setOnClickListener(null);
    viewIvTextThree = null;
    viewIvImage.setOnClickListener(null);
    viewIvImage = null;
    viewIvTextStyle.setOnClickListener(null);
    viewIvTextStyle = null;
    viewIvDotSectionIcon.setOnClickListener(null);
    viewIvDotSectionIcon = null;
    viewIvRetractCancel.setOnClickListener(null);
    viewIvRetractCancel = null;
    viewIvRetreat.setOnClickListener(null);
    viewIvRetreat = null;
    viewIvAdvance.setOnClickListener(null);
    viewIvAdvance = null;
    viewIvCancelSetting.setOnClickListener(null);
    viewIvCancelSetting = null;
    viewIvDotSection.setOnClickListener(null);
    viewIvDotSection = null;
    viewIvNumberSection.setOnClickListener(null);
    viewIvNumberSection = null;
    viewIvSection.setOnClickListener(null);
    viewIvSection = null;
    viewIvRetractSubtract.setOnClickListener(null);
    viewIvRetractSubtract = null;
    // Nulling the reference after removing the listener ends the binding's own hold on the view.
    viewIvRetractAdd.setOnClickListener(null);
    viewIvRetractAdd = null;
  }
}
