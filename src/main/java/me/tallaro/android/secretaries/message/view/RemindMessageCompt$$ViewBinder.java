/*
 * Looks up five required views under source, casts each to the type of the matching field on a
 * RemindMessageCompt target and stores it there. unbind sets those same five fields back to null.
 * No click handlers are attached.
 */
package me.tallaro.android.secretaries.message.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class RemindMessageCompt$$ViewBinder<T extends RemindMessageCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with a message quoting the field description, so
    // the layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.tv_icon, "field 'mTvIcon'");
    target.mTvIcon = finder.castView(view, R.id.tv_icon, "field 'mTvIcon'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tv_send_name, "field 'mTvSendName'");
    target.mTvSendName = finder.castView(view, R.id.tv_send_name, "field 'mTvSendName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'mTvCount'");
    target.mTvCount = finder.castView(view, R.id.tv_count, "field 'mTvCount'");
  }

  @Override
  public void unbind(T target) {
    target.mTvIcon = null;
    target.mTvTitle = null;
    target.mTvSendName = null;
    target.mTvTime = null;
    target.mTvCount = null;
  }
}
