/*
 * Connects RatingActivity's annotated fields and its submit button to views in the inflated
 * layout. bind looks up each view by resource id, casts it to the field's type and assigns it,
 * then routes the button's clicks to target.onClick. unbind clears the same eight fields so the
 * activity stops holding the views. The string passed with each id names the field or method for
 * the error raised when a view is missing.
 */
package me.tallaro.android.secretaries.secretaries.rating.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.friends.view.ScoreTopicCompt;
import me.tallaro.android.secretaries.secretaries.rating.view.SelectImageView;
import me.tallaro.widgets.InputLayout;

public class RatingActivity$$ViewBinder<T extends me.tallaro.android.secretaries.secretaries.rating.act.RatingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws instead of returning null when the id is absent, so every field
        // is non-null once bind returns.
        view = finder.findRequiredView(source, R.id.view_select_image, "field 'viewSelectImage'");
        target.viewSelectImage = finder.castView(view, R.id.view_select_image, "field 'viewSelectImage'");
        view = finder.findRequiredView(source, R.id.lv_mark_him, "field 'scoreTopic'");
        target.scoreTopic = finder.castView(view, R.id.lv_mark_him, "field 'scoreTopic'");
        view = finder.findRequiredView(source, R.id.input_time, "field 'inputTime'");
        target.inputTime = finder.castView(view, R.id.input_time, "field 'inputTime'");
        view = finder.findRequiredView(source, R.id.input_address, "field 'inputAddress'");
        target.inputAddress = finder.castView(view, R.id.input_address, "field 'inputAddress'");
        view = finder.findRequiredView(source, R.id.input_address_detail, "field 'inputAddressDetail'");
        target.inputAddressDetail = finder.castView(view, R.id.input_address_detail, "field 'inputAddressDetail'");
        view = finder.findRequiredView(source, R.id.input_object, "field 'inputObject'");
        target.inputObject = finder.castView(view, R.id.input_object, "field 'inputObject'");
        view = finder.findRequiredView(source, R.id.input_custom_label, "field 'inputCustomLabel'");
        target.inputCustomLabel = finder.castView(view, R.id.input_custom_label, "field 'inputCustomLabel'");
        view = finder.findRequiredView(source, R.id.in_appoint_detail_describe, "field 'inAppointDetailDescribe'");
        target.inAppointDetailDescribe = finder.castView(view, R.id.in_appoint_detail_describe, "field 'inAppointDetailDescribe'");
        // The button is not stored in a field; only its listener is set, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.btn_sure_issue, "method 'onClick'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap
        // cannot start two submissions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View p0
            ) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.viewSelectImage = null;
        target.scoreTopic = null;
        target.inputTime = null;
        target.inputAddress = null;
        target.inputAddressDetail = null;
        target.inputObject = null;
        target.inputCustomLabel = null;
        target.inAppointDetailDescribe = null;
    }
}
