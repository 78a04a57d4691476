/*
 * Binds the image, delete and view fields of ItemRecylerForeWarnCompt to views found by id and
 * clears them in unbind; a missing id fails at bind time.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class ItemRecylerForeWarnCompt$$ViewBinder<T extends ItemRecylerForeWarnCompt> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.image, "field 'image'");
		target.image = finder.castView(view, R.id.image, "field 'image'");
		view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
		target.delete = finder.castView(view, R.id.delete, "field 'delete'");
		view = finder.findRequiredView(source, R.id.view_bg, "field 'view'");
		// No cast is needed here because the view field is declared as a plain View.
		target.view = view;
	}
	@Override
	public void unbind(T target) {
		target.image = null;
		target.delete = null;
		target.view = null;
	}
}
