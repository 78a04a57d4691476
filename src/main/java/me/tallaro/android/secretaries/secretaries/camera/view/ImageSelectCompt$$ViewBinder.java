/*
 * Wires the two child views of an ImageSelectCompt: bind finds img_photo and cb_select in the
 * source, fails if either is absent, casts them and stores them in mImgPhoto and mCheckBox, and
 * unbind clears both fields.
 */
package me.tallaro.android.secretaries.secretaries.camera.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class ImageSelectCompt$$ViewBinder<T extends ImageSelectCompt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_photo, "field 'mImgPhoto'");
    target.mImgPhoto = finder.castView(view, R.id.img_photo, "field 'mImgPhoto'");
    view = finder.findRequiredView(source, R.id.cb_select, "field 'mCheckBox'");
    target.mCheckBox = finder.castView(view, R.id.cb_select, "field 'mCheckBox'");
  }

  @Override public void unbind(T target) {
    target.mImgPhoto = null;
    target.mCheckBox = null;
  }
}
