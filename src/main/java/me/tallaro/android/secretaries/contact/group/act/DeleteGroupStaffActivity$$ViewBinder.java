/*
 * Connects DeleteGroupStaffActivity to its layout through Butter Knife. bind looks up five views
 * by id, throws through findRequiredView if any is missing, and casts each view into the matching
 * activity field. The confirm button also gets a click listener that forwards to the activity's
 * onClick. unbind clears the same five fields so the activity no longer holds the views after
 * teardown.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class DeleteGroupStaffActivity$$ViewBinder<T extends DeleteGroupStaffActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'");
        target.mContactListView = finder.castView(view, R.id.lv_contact, "field 'mContactListView'");
        view = finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
        target.mLetterListView = finder.castView(view, R.id.id_letterview, "field 'mLetterListView'");
        view = finder.findRequiredView(source, R.id.input_name, "field 'InName'");
        target.InName = finder.castView(view, R.id.input_name, "field 'InName'");
        view = finder.findRequiredView(source, R.id.person_number, "field 'person'");
        target.person = finder.castView(view, R.id.person_number, "field 'person'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'sure' and method 'onClick'");
        target.sure = finder.castView(view, R.id.btn_sure, "field 'sure'");
        // DebouncingOnClickListener ignores clicks that follow too closely on one just handled, so
        // rapid taps on the confirm button cannot call save twice in a row.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(
                            View v
                    ) {
                        target.onClick(v);
                    }
                });
    }

    @Override
    public void unbind(T target) {
        target.mContactListView = null;
        target.mLetterListView = null;
        target.InName = null;
        target.person = null;
        target.sure = null;
    }
}
