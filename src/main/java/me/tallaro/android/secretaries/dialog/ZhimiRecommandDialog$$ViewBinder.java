/*
 * Binds a ZhimiRecommandDialog's content text view and sends clicks on three views to its onClick
 * method. Only mTvContent is stored on the target, so unbind clears just that field. The three
 * clickable views are found and given listeners but are not kept as fields.
 */
package me.tallaro.android.secretaries.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class ZhimiRecommandDialog$$ViewBinder<T extends me.tallaro.android.secretaries.dialog.ZhimiRecommandDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    // The found view is only used to attach the listener. findRequiredView still fails if
    // tv_i_know is not in the layout.
    view = finder.findRequiredView(source, R.id.tv_i_know, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_dismiss, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvContent = null;
  }
}
