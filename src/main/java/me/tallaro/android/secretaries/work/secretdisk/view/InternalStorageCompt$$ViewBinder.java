/*
 * Binds InternalStorageCompt's two image fields and three text fields to the views in its inflated
 * layout, and nulls them on unbind. Each lookup is by id, followed by a cast to the field's type.
 */
package me.tallaro.android.secretaries.work.secretdisk.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class InternalStorageCompt$$ViewBinder<T extends me.tallaro.android.secretaries.work.secretdisk.view.InternalStorageCompt> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, quoting the field description, when the source lacks the id. castView
   * then narrows the view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The direct assignment depends on InternalStorageCompt keeping these fields package-private
    // in this package.
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    view = finder.findRequiredView(source, R.id.iv_file_type, "field 'ivFileType'");
    target.ivFileType = finder.castView(view, R.id.iv_file_type, "field 'ivFileType'");
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'tvFileName'");
    target.tvFileName = finder.castView(view, R.id.tv_file_name, "field 'tvFileName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'tvFileSize'");
    target.tvFileSize = finder.castView(view, R.id.tv_file_size, "field 'tvFileSize'");
  }

  /**
   * Nulling every field releases the binder's hold on the row's views.
   */
  @Override public void unbind(T target) {
    target.ivSelect = null;
    target.ivFileType = null;
    target.tvFileName = null;
    target.tvTime = null;
    target.tvFileSize = null;
  }
}
