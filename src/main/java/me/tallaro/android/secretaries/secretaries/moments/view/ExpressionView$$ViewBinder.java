/*
 * ButterKnife binder that looks up the required vp_face view in the source, casts it to ViewPager
 * and stores it in the target's vpFace field.
 */
package me.tallaro.android.secretaries.secretaries.moments.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class ExpressionView$$ViewBinder<T extends me.tallaro.android.secretaries.secretaries.moments.view.ExpressionView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_face, "field 'vpFace'");
    target.vpFace = (ViewPager) finder.castView(view, R.id.vp_face, "field 'vpFace'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the reference lets the target drop its ViewPager after unbinding.
    target.vpFace = null;
  }
}
