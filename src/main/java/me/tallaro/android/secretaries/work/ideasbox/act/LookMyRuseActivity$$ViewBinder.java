/*
 * Binds the lv_look_ruse list view to the activity's listView field in bind, and sets it back to
 * null in unbind.
 */
package me.tallaro.android.secretaries.work.ideasbox.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class LookMyRuseActivity$$ViewBinder<T extends LookMyRuseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_look_ruse, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_look_ruse, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.listView = null;
  }
}
