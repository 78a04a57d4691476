/*
 * Connects the four child views of an UnMembersCompt, including its notify button, to the matching
 * fields by id, and nulls them on unbind.
 */
package me.tallaro.android.secretaries.work.global.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class UnMembersCompt$$ViewBinder<T extends UnMembersCompt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each lookup fails, naming the quoted field, when the id is missing from source or the
        // view does not match the field's type.
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.ivHead = finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
        target.btnNotify = finder.castView((View) finder.findRequiredView(source, R.id.btn_notify, "field 'btnNotify'"), R.id.btn_notify, "field 'btnNotify'");
    }

    @Override public void unbind(T target) {
        // Clearing the fields drops the target's references to its child views.
        target.tvName = null;
        target.tvPhone = null;
        target.ivHead = null;
        target.btnNotify = null;
    }
}
