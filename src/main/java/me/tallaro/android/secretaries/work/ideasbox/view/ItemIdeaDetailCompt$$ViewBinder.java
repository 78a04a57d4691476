/*
 * Connects the seven view fields of an ItemIdeaDetailCompt to the views with matching ids inside a
 * given source, and clears them again. bind looks up each id as a required view and casts it to
 * the field's type, with the quoted field name used in any lookup or cast error. unbind sets the
 * same fields back to null so the target no longer holds the views.
 */
package me.tallaro.android.secretaries.work.ideasbox.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemIdeaDetailCompt$$ViewBinder<T extends ItemIdeaDetailCompt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Every lookup here is required, so the inflated layout must contain all seven ids for
        // bind to finish.
        target.image = finder.castView((View) finder.findRequiredView(source, R.id.iv_file_avatar, "field 'image'"), R.id.iv_file_avatar, "field 'image'");
        target.name = finder.castView((View) finder.findRequiredView(source, R.id.tv_file_name, "field 'name'"), R.id.tv_file_name, "field 'name'");
        target.time = finder.castView((View) finder.findRequiredView(source, R.id.tv_create_file_time, "field 'time'"), R.id.tv_create_file_time, "field 'time'");
        target.size = finder.castView((View) finder.findRequiredView(source, R.id.tv_file_size, "field 'size'"), R.id.tv_file_size, "field 'size'");
        target.box = finder.castView((View) finder.findRequiredView(source, R.id.select_box, "field 'box'"), R.id.select_box, "field 'box'");
        target.delete = finder.castView((View) finder.findRequiredView(source, R.id.idea_file_delete, "field 'delete'"), R.id.idea_file_delete, "field 'delete'");
        target.setType = finder.castView((View) finder.findRequiredView(source, R.id.set_type, "field 'setType'"), R.id.set_type, "field 'setType'");
    }

    @Override
    public void unbind(T target) {
        target.image = null;
        target.name = null;
        target.time = null;
        target.size = null;
        target.box = null;
        target.delete = null;
        target.setType = null;
    }
}
