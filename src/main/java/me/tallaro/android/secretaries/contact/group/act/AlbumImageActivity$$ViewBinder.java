/*
 * Assigns the photo grid of an AlbumImageActivity layout to the activity's gridView field in bind,
 * finding it by id and casting it to the header-and-footer grid type, and sets the field to null
 * in unbind.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.pulltorefresh.widgets.GridViewWithHeaderAndFooter;

public class AlbumImageActivity$$ViewBinder<T extends AlbumImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gv_photo_album, "field 'gridView'");
        target.gridView = (GridViewWithHeaderAndFooter) finder.castView(view, R.id.gv_photo_album, "field 'gridView'");
    }

    @Override public void unbind(T target) {
        target.gridView = null;
    }
}
