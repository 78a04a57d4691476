/*
 * Binds the image and delete fields of an ItemRecylerCompt to the required views with matching
 * ids, and unbind sets both back to null.
 */
package me.tallaro.android.secretaries.work.ideasbox.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class ItemRecylerCompt$$ViewBinder<T extends ItemRecylerCompt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.image = finder.castView((View) finder.findRequiredView(source, R.id.image, "field 'image'"), R.id.image, "field 'image'");
        target.delete = finder.castView((View) finder.findRequiredView(source, R.id.delete, "field 'delete'"), R.id.delete, "field 'delete'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.delete = null;
    }
}
