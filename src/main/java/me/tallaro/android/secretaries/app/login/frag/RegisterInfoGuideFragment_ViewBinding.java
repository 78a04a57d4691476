/*
 * Connects RegisterInfoGuideFragment to its layout. The constructor looks up each required view by
 * id, assigns the typed fields, and routes clicks on the avatar, save button, three choice rows
 * and back link to the fragment's onClick through debouncing listeners. The clickable views are
 * kept in fields so that unbind can remove those listeners and release every reference. unbind may
 * run only once.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.secretaries.R;

public class RegisterInfoGuideFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the bindings as already released.
   */
  private RegisterInfoGuideFragment target;

  /**
   * These view fields exist only so that unbind can detach each click listener.
   */
  private View imgUserIconView;

  private View btnSaveView;

  private View layoutSexView;

  private View layoutEduView;

  private View layoutJobExpView;

  private View backLoginView;

  @UiThread
  public RegisterInfoGuideFragment_ViewBinding(final RegisterInfoGuideFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout; the description string names
    // the field and method for that error.
    view = Utils.findRequiredView(source, R.id.imgUserIcon, "field 'imgUserIcon' and method 'onClick'");
    target.imgUserIcon = Utils.castView(view, R.id.imgUserIcon, "field 'imgUserIcon'", CircleImageView.class);
    imgUserIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These fields receive no click handling; etSex, etEdu and etJobExp are plain TextViews that
    // the fragment's dialogs fill.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", ClearEditText.class);
    target.etSex = Utils.findRequiredViewAsType(source, R.id.etSex, "field 'etSex'", TextView.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", ClearEditText.class);
    target.etEdu = Utils.findRequiredViewAsType(source, R.id.etEdu, "field 'etEdu'", TextView.class);
    target.etJobExp = Utils.findRequiredViewAsType(source, R.id.etJobExp, "field 'etJobExp'", TextView.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.etCompany, "field 'etCompany'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These rows are bound only for clicks and are not stored on the fragment.
    view = Utils.findRequiredView(source, R.id.layoutSex, "method 'onClick'");
    layoutSexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutEdu, "method 'onClick'");
    layoutEduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layoutJobExp, "method 'onClick'");
    layoutJobExpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_login, "method 'onClick'");
    backLoginView = view;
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
    RegisterInfoGuideFragment target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields stops the fragment from holding on to a released layout.
    target.imgUserIcon = null;
    target.etName = null;
    target.etSex = null;
    target.etEmail = null;
    target.etEdu = null;
    target.etJobExp = null;
    target.etCompany = null;
    target.btnSave = null;

    // Detaching the listeners stops these views from calling into the fragment after unbinding.
    imgUserIconView.setOnClickListener(null);
    imgUserIconView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    layoutSexView.setOnClickListener(null);
    layoutSexView = null;
    layoutEduView.setOnClickListener(null);
    layoutEduView = null;
    layoutJobExpView.setOnClickListener(null);
    layoutJobExpView = null;
    backLoginView.setOnClickListener(null);
    backLoginView = null;
  }
}
