/*
 * Connects ResumeListItemCompt's four text fields to their views by id from the source, and clears
 * them again on unbind. findRequiredView fails with the quoted field description when an id is
 * missing.
 */
package me.tallaro.android.secretaries.mine.compt;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class ResumeListItemCompt$$ViewBinder<T extends ResumeListItemCompt> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_head, "field 'tvHead'");
        target.tvHead = finder.castView(view, R.id.text_head, "field 'tvHead'");
        view = finder.findRequiredView(source, R.id.text_theme, "field 'tvTheme'");
        target.tvTheme = finder.castView(view, R.id.text_theme, "field 'tvTheme'");
        view = finder.findRequiredView(source, R.id.text_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.text_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.text_edit, "field 'tvEdit'");
        target.tvEdit = finder.castView(view, R.id.text_edit, "field 'tvEdit'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops the card's references to the views.
        target.tvHead = null;
        target.tvTheme = null;
        target.tvContent = null;
        target.tvEdit = null;
    }
}
