/*
 * Connects a NoticeComponent to the four child views of its inflated layout. bind looks up the
 * logo, title, author and time views by id and casts each into the target's field. unbind clears
 * those same fields so the component stops holding the views.
 */
package me.tallaro.android.secretaries.work.notice.component;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;

import me.tallaro.android.secretaries.R;

public class NoticeComponent$$ViewBinder<T extends me.tallaro.android.secretaries.work.notice.component.NoticeComponent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails during binding instead
    // of leaving a null field.
    view = (View) finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = (RoundedImageView) finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = (TextView) finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
  }

  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.tvTitle = null;
    target.tvAuthor = null;
    target.tvTime = null;
  }
}
