/*
 * Binds the icon, file name and link views of LinkShareActivity. Taps on the share and copy rows
 * both go to its single onClick, which tells them apart by view id.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class LinkShareActivity$$ViewBinder<T extends LinkShareActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.ivFileType = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_file_type, "field 'ivFileType'"), R.id.iv_file_type, "field 'ivFileType'");
    target.tvFileName = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_file_name, "field 'tvFileName'"), R.id.tv_file_name, "field 'tvFileName'");
    target.tvLink = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_link, "field 'tvLink'"), R.id.tv_link, "field 'tvLink'");
    View view;
    view = finder.findRequiredView(source, R.id.ll_share, "method 'onClick'");
    // The debouncing listener ignores a second tap that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_copy, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.ivFileType = null;
    target.tvFileName = null;
    target.tvLink = null;
  }
}
