/*
 * Connects an AllFileFragment to its layout: bind looks up the list view and the back text view by
 * id, casts each one and stores it in the target's lvContent and tv_back fields, and unbind sets
 * both fields back to null so the fragment stops holding the views.
 */
package me.tallaro.android.secretaries.work.secretdisk.frag;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class AllFileFragment$$ViewBinder<T extends me.tallaro.android.secretaries.work.secretdisk.frag.AllFileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'");
    target.lvContent = finder.castView(view, R.id.lv_content, "field 'lvContent'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'tv_back'");
    target.tv_back = finder.castView(view, R.id.tv_back, "field 'tv_back'");
  }

  @Override
  public void unbind(T target) {
    target.lvContent = null;
    target.tv_back = null;
  }
}
