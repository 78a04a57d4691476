/*
 * Binds the views of WhatActivty's layout to its fields and sends their clicks to its single
 * onClick method, then clears those fields on unbind. In bind, each view is looked up by id with
 * findRequiredView, cast to the field's type and stored on the target, so the activity can use its
 * fields once bind has returned. Five views get a debouncing click listener that forwards to
 * target.onClick. unbind sets the eight view fields back to null.
 */
package me.tallaro.android.secretaries.secretaries.moments.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class WhatActivty$$ViewBinder<T extends WhatActivty> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local holds each found view in turn, long enough to cast it and, where needed,
        // attach a click listener.
        View view;
        // findRequiredView fails the whole bind if the id is absent from the source, and the
        // quoted text names what was being bound for that failure message.
        view = finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'");
        target.edtContent = finder.castView(view, R.id.edt_content, "field 'edtContent'");
        view = finder.findRequiredView(source, R.id.view_select_image, "field 'viewSelectImage'");
        target.viewSelectImage = finder.castView(view, R.id.view_select_image, "field 'viewSelectImage'");
        view = finder.findRequiredView(source, R.id.tv_default_rating, "field 'tvDefaultRating' and method 'onClick'");
        target.tvDefaultRating = finder.castView(view, R.id.tv_default_rating, "field 'tvDefaultRating'");
        // The debouncing listener drops taps that come in quick succession, so a double tap
        // reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.frame_default_rating, "field 'frameDefaultRating' and method 'onClick'");
        target.frameDefaultRating = finder.castView(view, R.id.frame_default_rating, "field 'frameDefaultRating'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_default_rating, "field 'llDefaultRating'");
        target.llDefaultRating = finder.castView(view, R.id.ll_default_rating, "field 'llDefaultRating'");
        view = finder.findRequiredView(source, R.id.rating_view, "field 'ratingView'");
        target.ratingView = finder.castView(view, R.id.rating_view, "field 'ratingView'");
        view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
        target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_sure_issue, "field 'btnSureIssue' and method 'onClick'");
        target.btnSureIssue = finder.castView(view, R.id.btn_sure_issue, "field 'btnSureIssue'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The delete icon only needs a click handler, so it is looked up but stored in no field.
        view = finder.findRequiredView(source, R.id.iv_delete_rating, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Only the field references are cleared; listeners attached in bind stay on the views.
     */
    @Override
    public void unbind(T target) {
        target.edtContent = null;
        target.viewSelectImage = null;
        target.tvDefaultRating = null;
        target.frameDefaultRating = null;
        target.llDefaultRating = null;
        target.ratingView = null;
        target.tvAddress = null;
        target.btnSureIssue = null;
    }
}
