/*
 * Connects ItemIndexSettingLvCompt to its inflated layout through ButterKnife: bind finds each
 * view by id, casts it into the matching field and sends clicks on both arrow buttons to
 * target.onClick, and unbind clears those fields. The quoted strings only describe the field or
 * method in ButterKnife's error when a required view is missing.
 */
package me.tallaro.android.secretaries.work.quota.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class ItemIndexSettingLvCompt$$ViewBinder<T extends ItemIndexSettingLvCompt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_leadership, "field 'tvIndexName'");
    target.tvIndexName = finder.castView(view, R.id.tv_leadership, "field 'tvIndexName'");
    view = finder.findRequiredView(source, R.id.vd_weight, "field 'inEdit'");
    target.inEdit = finder.castView(view, R.id.vd_weight, "field 'inEdit'");
    view = finder.findRequiredView(source, R.id.image_up, "field 'imageUp' and method 'onClick'");
    target.imageUp = finder.castView(view, R.id.image_up, "field 'imageUp'");
    // Clicks go through a debouncing listener, which ignores a click that comes before the
    // previous one has finished being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image_down, "field 'imageDown' and method 'onClick'");
    target.imageDown = finder.castView(view, R.id.image_down, "field 'imageDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_weight_tag, "field 'tvWeightTag'");
    target.tvWeightTag = finder.castView(view, R.id.tv_weight_tag, "field 'tvWeightTag'");
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.tvIndexName = null;
    target.inEdit = null;
    target.imageUp = null;
    target.imageDown = null;
    target.tvWeightTag = null;
  }
}
