/*
 * Wires WorkActiveActivity's views: bind looks up each required view in the source, casts it into
 * the matching target field, and routes clicks from four views to the single onClick; unbind
 * clears those fields again.
 */
package me.tallaro.android.secretaries.work.index.acts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

public class WorkActiveActivity$$ViewBinder<T extends WorkActiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so every id used here must exist in the inflated content.
    view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
    target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
    view = finder.findRequiredView(source, R.id.tv_group_member, "field 'groupMember'");
    target.groupMember = finder.castView(view, R.id.tv_group_member, "field 'groupMember'");
    view = finder.findRequiredView(source, R.id.tv_less_person, "field 'tvLessPerson'");
    target.tvLessPerson = finder.castView(view, R.id.tv_less_person, "field 'tvLessPerson'");
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry'");
    target.tvIndustry = finder.castView(view, R.id.tv_industry, "field 'tvIndustry'");
    // btn_active is both stored as btnCreate and given a listener, so the same found view is
    // reused for the cast and for the click handler.
    view = finder.findRequiredView(source, R.id.btn_active, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = finder.castView(view, R.id.btn_active, "field 'btnCreate'");
    // The debouncing listener ignores repeat clicks that arrive before the current one has been
    // handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_member, "field 'lvMember'");
    target.lvMember = finder.castView(view, R.id.lv_member, "field 'lvMember'");
    view = finder.findRequiredView(source, R.id.tv_company, "field 'mTvCompany'");
    target.mTvCompany = finder.castView(view, R.id.tv_company, "field 'mTvCompany'");
    // These three views only receive click listeners; no field keeps them.
    view = finder.findRequiredView(source, R.id.rl_industry, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_member, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_area, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only the fields are nulled; listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvArea = null;
    target.groupMember = null;
    target.tvLessPerson = null;
    target.tvIndustry = null;
    target.btnCreate = null;
    target.lvMember = null;
    target.mTvCompany = null;
  }
}
