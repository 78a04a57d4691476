/*
 * Connects the publish screen's annotated fields and its click handler to the inflated layout.
 * bind looks up each required view by id, casts it to the field's type and assigns it. It then
 * gives the cancel, publish and continue-shooting views debounced listeners that all forward to
 * the single target.onClick. unbind clears the three view fields again.
 */
package me.tallaro.android.secretaries.secretaries.camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CameraPublishActivity$$ViewBinder<T extends me.tallaro.android.secretaries.secretaries.camera.CameraPublishActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, so every bound id must exist in
    // the layout; the quoted string only names the field or method in that error.
    view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.input_publish_content, "field 'mInputContent'");
    target.mInputContent = finder.castView(view, me.tallaro.android.secretaries.R.id.input_publish_content, "field 'mInputContent'");
    view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.pager_container, "field 'pagerContainer'");
    target.pagerContainer = finder.castView(view, me.tallaro.android.secretaries.R.id.pager_container, "field 'pagerContainer'");
    view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.overlap_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, me.tallaro.android.secretaries.R.id.overlap_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tv_cancel, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the main
    // thread, so a quick double tap on publish calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tv_publish, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.img_take_photo_continue, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay attached to their views.
    target.mInputContent = null;
    target.pagerContainer = null;
    target.viewPager = null;
  }
}
