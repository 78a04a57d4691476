/*
 * Looks up the view with id iv_album_image under source, assigns it to the target's image field,
 * and clears that field again on unbind.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemAlbumImageCompt$$ViewBinder<T extends ItemAlbumImageCompt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming this field, when the id is missing, so the inflated layout
    // must contain iv_album_image before bind runs.
    view = finder.findRequiredView(source, R.id.iv_album_image, "field 'image'");
    target.image = finder.castView(view, R.id.iv_album_image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
