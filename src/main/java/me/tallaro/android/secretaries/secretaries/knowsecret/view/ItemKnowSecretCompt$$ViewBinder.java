/*
 * Wires the five child views of an ItemKnowSecretCompt to its package-private fields by resource
 * id, and clears those fields again on unbind.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemKnowSecretCompt$$ViewBinder<T extends ItemKnowSecretCompt> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which in ButterKnife fails with an error naming the field
   * when the id is absent from source, so the layout must contain all five ids; castView then
   * checks the found view against the field type.
   */
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imageOne = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image_one, "field 'imageOne'"), R.id.iv_image_one, "field 'imageOne'");
    target.imageTwo = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image_two, "field 'imageTwo'"), R.id.iv_image_two, "field 'imageTwo'");
    target.imageThree = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image_three, "field 'imageThree'"), R.id.iv_image_three, "field 'imageThree'");
    target.imageFour = (RoundImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_image_four, "field 'imageFour'"), R.id.iv_image_four, "field 'imageFour'");
    target.saying = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_saying, "field 'saying'"), R.id.tv_saying, "field 'saying'");
  }

  /**
   * Nulls every bound field so the target stops holding the views; the fields must not be used
   * again until bind runs.
   */
  @Override public void unbind(T target) {
    target.imageOne = null;
    target.imageTwo = null;
    target.imageThree = null;
    target.imageFour = null;
    target.saying = null;
  }
}
