/*
 * Looks up the title text view and the industry grid view in a bound ItemIndustryCompt's inflated
 * layout by id, casts each to its field type and stores it in the matching package-visible field,
 * then sets both fields back to null on unbind.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.MyGridView;

public class ItemIndustryCompt$$ViewBinder<T extends me.tallaro.android.secretaries.contact.group.view.ItemIndustryCompt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is absent, so a layout lacking
        // either view stops binding instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.tv_industry_title, "field 'title'");
        target.title = finder.castView(view, R.id.tv_industry_title, "field 'title'");
        view = finder.findRequiredView(source, R.id.gv_industry, "field 'gridView'");
        target.gridView = finder.castView(view, R.id.gv_industry, "field 'gridView'");
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.gridView = null;
    }
}
