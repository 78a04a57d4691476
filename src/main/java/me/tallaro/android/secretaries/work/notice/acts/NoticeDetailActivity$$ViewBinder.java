/*
 * Binds NoticeDetailActivity's six view fields to their views by resource id, and clears them on
 * unbind. bind looks up each required view in source and casts it to the field's type, passing the
 * field name for error messages. unbind sets all six fields back to null, so the activity no
 * longer holds references to its views.
 */
package me.tallaro.android.secretaries.work.notice.acts;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so every id used here must exist in the bound
    // layout.
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_notice_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_publish_time, "field 'tvPublishTime'");
    target.tvPublishTime = finder.castView(view, R.id.tv_publish_time, "field 'tvPublishTime'");
    view = finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.recycler_img, "field 'recyclerImg'");
    target.recyclerImg = finder.castView(view, R.id.recycler_img, "field 'recyclerImg'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvPublishTime = null;
    target.tvAuthor = null;
    target.ivCover = null;
    target.tvContent = null;
    target.recyclerImg = null;
  }
}
