/*
 * Binds the six view fields of ItemLvMyOriginateCompt (ivState, time, content, type,
 * appointObject, oppositeSide) to views found by id, and unbind sets all six back to null. Every
 * lookup is required, so a layout that lacks any of these ids fails at bind time with the quoted
 * field name.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ItemLvMyOriginateCompt$$ViewBinder<T extends ItemLvMyOriginateCompt> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_state, "field 'ivState'");
		target.ivState = finder.castView(view, R.id.iv_state, "field 'ivState'");
		view = finder.findRequiredView(source, R.id.time, "field 'time'");
		target.time = finder.castView(view, R.id.time, "field 'time'");
		view = finder.findRequiredView(source, R.id.content, "field 'content'");
		target.content = finder.castView(view, R.id.content, "field 'content'");
		// The field named type binds to the tv_type id, and appointObject and oppositeSide use ids
		// ending in _who, so the ids do not all match the field names.
		view = finder.findRequiredView(source, R.id.tv_type, "field 'type'");
		target.type = finder.castView(view, R.id.tv_type, "field 'type'");
		view = finder.findRequiredView(source, R.id.appoint_object_who, "field 'appointObject'");
		target.appointObject = finder.castView(view, R.id.appoint_object_who, "field 'appointObject'");
		view = finder.findRequiredView(source, R.id.opposite_side_who, "field 'oppositeSide'");
		target.oppositeSide = finder.castView(view, R.id.opposite_side_who, "field 'oppositeSide'");
	}

	@Override
	public void unbind(T target) {
		target.ivState = null;
		target.time = null;
		target.content = null;
		target.type = null;
		target.appointObject = null;
		target.oppositeSide = null;
	}
}
