/*
 * Finds the three required views under source, casts them and stores them in the image, name and
 * content fields of a TaskConfirmItemCompt target. unbind clears the same three fields, and a
 * missing id makes findRequiredView fail.
 */
package me.tallaro.android.secretaries.message.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class TaskConfirmItemCompt$$ViewBinder<T extends TaskConfirmItemCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_icon, "field 'mImgIcon'");
    target.mImgIcon = finder.castView(view, R.id.img_icon, "field 'mImgIcon'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
  }

  @Override
  public void unbind(T target) {
    target.mImgIcon = null;
    target.mTvName = null;
    target.mTvContent = null;
  }
}
