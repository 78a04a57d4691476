/*
 * Connects a SelectFileFragment to its layout: bind finds the frame_layout view and casts it into
 * the target's InternalStorageFragment field frameLayout, and unbind sets that field back to null.
 */
package me.tallaro.android.secretaries.work.secretdisk.frag;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class SelectFileFragment$$ViewBinder<T extends me.tallaro.android.secretaries.work.secretdisk.frag.SelectFileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.frame_layout, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.frame_layout, "field 'frameLayout'");
  }

  @Override
  public void unbind(T target) {
    target.frameLayout = null;
  }
}
