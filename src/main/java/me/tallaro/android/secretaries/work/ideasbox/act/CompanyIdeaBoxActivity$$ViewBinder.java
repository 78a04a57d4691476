/*
 * Binds the three count text views of CompanyIdeaBoxActivity and routes clicks on three other
 * views to its single onClick handler, which tells them apart by view id. unbind clears only the
 * text view fields, and the listeners stay attached to their views.
 */
package me.tallaro.android.secretaries.work.ideasbox.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class CompanyIdeaBoxActivity$$ViewBinder<T extends CompanyIdeaBoxActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // If an id is missing or the view is not of the field's type, the lookup fails with the
        // quoted field name in its message.
        target.countRuse = finder.castView((View) finder.findRequiredView(source, R.id.tv_count_ruse, "field 'countRuse'"), R.id.tv_count_ruse, "field 'countRuse'");
        target.countChance = finder.castView((View) finder.findRequiredView(source, R.id.tv_count_chance, "field 'countChance'"), R.id.tv_count_chance, "field 'countChance'");
        target.countMark = finder.castView((View) finder.findRequiredView(source, R.id.tv_count_mark, "field 'countMark'"), R.id.tv_count_mark, "field 'countMark'");
        ((View) finder.findRequiredView(source, R.id.tv_look_my_ruse, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_look_my_secret_mark, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.at_once_contribute, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override public void unbind(T target) {
        target.countRuse = null;
        target.countChance = null;
        target.countMark = null;
    }
}
