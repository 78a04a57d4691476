/*
 * Attaches the activity's lvContent field to the lv_content ListView in its layout when bound, and
 * fails if that view is absent; unbind clears the field again.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class InternalStorageActivity$$ViewBinder<T extends InternalStorageActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    target.lvContent = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_content, "field 'lvContent'"), R.id.lv_content, "field 'lvContent'");
  }

  @Override public void unbind(T target) {
    target.lvContent = null;
  }
}
