/*
 * Binds the tvNumber and editText fields of InputDetailView to their views by id, and unbind
 * clears both. findRequiredView fails with the quoted field description when a view is missing,
 * and castView casts the found view to the field's type.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.view;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class InputDetailView$$ViewBinder<T extends InputDetailView> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_number, "field 'tvNumber'");
		target.tvNumber = finder.castView(view, R.id.tv_number, "field 'tvNumber'");
		view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
		target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
	}

	@Override
	public void unbind(T target) {
		target.tvNumber = null;
		target.editText = null;
	}
}
