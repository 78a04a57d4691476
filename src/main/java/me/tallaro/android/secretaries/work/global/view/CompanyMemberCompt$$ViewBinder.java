/*
 * Connects the five child views of a CompanyMemberCompt to its fields by resource id. bind fills
 * each field from the inflated hierarchy passed as source, and unbind sets the same fields back to
 * null.
 */
package me.tallaro.android.secretaries.work.global.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class CompanyMemberCompt$$ViewBinder<T extends CompanyMemberCompt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent and quotes the field name given here.
        // castView then fails if the view is not of the field's type, so the layout and the field
        // types must match.
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
        target.tvPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
        target.tvCompany = finder.castView((View) finder.findRequiredView(source, R.id.tv_company, "field 'tvCompany'"), R.id.tv_company, "field 'tvCompany'");
        target.tvState = finder.castView((View) finder.findRequiredView(source, R.id.tv_state, "field 'tvState'"), R.id.tv_state, "field 'tvState'");
        target.ivHead = finder.castView((View) finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'"), R.id.iv_head, "field 'ivHead'");
    }

    @Override public void unbind(T target) {
        // Nulling the fields means the target no longer holds references to its child views after
        // unbinding.
        target.tvName = null;
        target.tvPhone = null;
        target.tvCompany = null;
        target.tvState = null;
        target.ivHead = null;
    }
}
