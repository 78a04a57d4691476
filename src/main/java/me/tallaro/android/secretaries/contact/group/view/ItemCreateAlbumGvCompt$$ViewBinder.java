/*
 * Binds four fields of an ItemCreateAlbumGvCompt to views found by id under source: two text
 * views, a rounded image and a plain container view. unbind sets all four back to null, so the
 * target no longer references them.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemCreateAlbumGvCompt$$ViewBinder<T extends ItemCreateAlbumGvCompt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView throws with the quoted field name if its id is absent, so all four ids
    // must be present in the inflated layout.
    view = finder.findRequiredView(source, R.id.album_name, "field 'albumName'");
    target.albumName = finder.castView(view, R.id.album_name, "field 'albumName'");
    view = finder.findRequiredView(source, R.id.tv_create, "field 'tvCreate'");
    target.tvCreate = finder.castView(view, R.id.tv_create, "field 'tvCreate'");
    view = finder.findRequiredView(source, R.id.iv_album_photo, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.iv_album_photo, "field 'avatar'");
    // llAlbum is declared as a plain View, so it is assigned directly without castView.
    view = finder.findRequiredView(source, R.id.ll_album_photo, "field 'llAlbum'");
    target.llAlbum = view;
  }

  @Override public void unbind(T target) {
    target.albumName = null;
    target.tvCreate = null;
    target.avatar = null;
    target.llAlbum = null;
  }
}
