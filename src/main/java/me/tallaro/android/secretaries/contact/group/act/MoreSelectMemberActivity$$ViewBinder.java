/*
 * Fills the three view fields of MoreSelectMemberActivity that carry @Bind. bind finds each id in
 * the source view tree, requires the view to be present, and casts it to the field's type. unbind
 * sets the same three fields back to null.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

public class MoreSelectMemberActivity$$ViewBinder<T extends MoreSelectMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.lvMember = finder.castView(finder.<View>findRequiredView(source, R.id.lv_member, "field 'lvMember'"), R.id.lv_member, "field 'lvMember'");
        target.person = finder.castView(finder.<View>findRequiredView(source, R.id.person_number, "field 'person'"), R.id.person_number, "field 'person'");
        target.sure = finder.castView(finder.<View>findRequiredView(source, R.id.btn_sure, "field 'sure'"), R.id.btn_sure, "field 'sure'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields stops the activity from holding these views once unbinding has run.
        target.lvMember = null;
        target.person = null;
        target.sure = null;
    }
}
