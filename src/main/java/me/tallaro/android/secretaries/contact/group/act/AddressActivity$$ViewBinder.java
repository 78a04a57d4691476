/*
 * Connects the three views of an AddressActivity layout to the activity's fields, and clears them
 * again. bind looks up each required view by id in the given source, casts it to the field's
 * widget type and assigns it. The quoted field name is passed along so that a missing or wrongly
 * typed view can be reported by name. unbind sets the same three fields to null so the target no
 * longer holds the views.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.LetterView;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_city, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.lv_city, "field 'listView'");
        view = finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
        target.mLetterListView = (LetterView) finder.castView(view, R.id.id_letterview, "field 'mLetterListView'");
        view = finder.findRequiredView(source, R.id.gv_group_member, "field 'HotArea'");
        target.HotArea = (GridView) finder.castView(view, R.id.gv_group_member, "field 'HotArea'");
    }

    @Override public void unbind(T target) {
        target.listView = null;
        target.mLetterListView = null;
        target.HotArea = null;
    }
}
