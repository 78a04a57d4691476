/*
 * Connects SearchActivity to its layout: five views are looked up by id and stored in the
 * activity's fields, and five more get click listeners that all forward to the activity's single
 * onClick. bind must run after the layout is set, because every lookup is required. unbind clears
 * the stored field references.
 */
package me.tallaro.android.secretaries.work.search.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

/**
 * T is bounded by SearchActivity so that the fields and onClick used here are reachable on the
 * target.
 */
public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the quoted description when the id is
        // absent. castView then casts to the field's declared type, so a layout view of another
        // type also fails here.
        view = finder.findRequiredView(source, R.id.ctv_contact, "field 'ctv_contact'");
        target.ctv_contact = finder.castView(view, R.id.ctv_contact, "field 'ctv_contact'");
        view = finder.findRequiredView(source, R.id.ctv_group, "field 'ctv_group'");
        target.ctv_group = finder.castView(view, R.id.ctv_group, "field 'ctv_group'");
        view = finder.findRequiredView(source, R.id.ctv_chat, "field 'ctv_chat'");
        target.ctv_chat = finder.castView(view, R.id.ctv_chat, "field 'ctv_chat'");
        view = finder.findRequiredView(source, R.id.ctv_zhimi, "field 'ctv_zhimi'");
        target.ctv_zhimi = finder.castView(view, R.id.ctv_zhimi, "field 'ctv_zhimi'");
        view = finder.findRequiredView(source, R.id.et_search, "field 'et_search'");
        target.et_search = finder.castView(view, R.id.et_search, "field 'et_search'");
        // Each click view is wrapped in Butter Knife's DebouncingOnClickListener, which drops
        // further clicks until its re-enable post runs, so a fast double tap reaches onClick once.
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.img_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.ll_contact_result, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.ll_group_result, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.ll_message_result, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.ll_friend_result, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the five fields are cleared; the click listeners stay attached to their views.
        target.ctv_contact = null;
        target.ctv_group = null;
        target.ctv_chat = null;
        target.ctv_zhimi = null;
        target.et_search = null;
    }
}
