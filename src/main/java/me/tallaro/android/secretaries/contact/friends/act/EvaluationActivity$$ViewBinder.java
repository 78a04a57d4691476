/*
 * Connects EvaluationActivity's layout to the activity. bind looks up each required view by id in
 * source and casts it into the matching field of target, and for four of the views it attaches a
 * click listener that forwards to target.onClick. unbind clears the same eight fields. bind must
 * run before the activity reads any of those fields, and both methods must match the fields and
 * click ids that the activity declares.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EvaluationActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.friends.act.EvaluationActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if source has no view with this id, and the quoted description
        // goes into the message, so a layout missing any of these views fails at bind time instead
        // of leaving a null field.
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tv_score, "field 'tvScore'");
        // castView returns the view as the field's type, and a view of the wrong class fails with
        // the same description.
        target.tvScore = finder.castView(view, me.tallaro.android.secretaries.R.id.tv_score, "field 'tvScore'");
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tv_score_explain, "field 'tvScoreExplain'");
        target.tvScoreExplain = finder.castView(view, me.tallaro.android.secretaries.R.id.tv_score_explain, "field 'tvScoreExplain'");
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tv_credit_explain, "field 'tvCredit_explain'");
        target.tvCredit_explain = finder.castView(view, me.tallaro.android.secretaries.R.id.tv_credit_explain, "field 'tvCredit_explain'");
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.list_explain, "field 'listExplain'");
        target.listExplain = finder.castView(view, me.tallaro.android.secretaries.R.id.list_explain, "field 'listExplain'");
        // This view both fills a field and takes clicks, so one lookup serves both uses and the
        // description names them both.
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.rl_circle_score, "field 'rlCircleScore' and method 'onClick'");
        target.rlCircleScore = finder.castView(view, me.tallaro.android.secretaries.R.id.rl_circle_score, "field 'rlCircleScore'");
        // The debouncing listener drops rapid repeated clicks. doClick then passes the view to the
        // shared onClick, which tells the click sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.polygon_view, "field 'polygonView' and method 'onClick'");
        target.polygonView = finder.castView(view, me.tallaro.android.secretaries.R.id.polygon_view, "field 'polygonView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tv_small_title, "field 'tvSmallTitle'");
        target.tvSmallTitle = finder.castView(view, me.tallaro.android.secretaries.R.id.tv_small_title, "field 'tvSmallTitle'");
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.tv_smo_title, "field 'tvSmoTitle'");
        target.tvSmoTitle = finder.castView(view, me.tallaro.android.secretaries.R.id.tv_smo_title, "field 'tvSmoTitle'");
        // iv_rule and btn_deepen_understanding only take clicks, so no field stores them and
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.iv_rule, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, me.tallaro.android.secretaries.R.id.btn_deepen_understanding, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v
            ) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the eight stored fields are nulled, and the click listeners stay on the views
        // themselves.
        target.tvScore = null;
        target.tvScoreExplain = null;
        target.tvCredit_explain = null;
        target.listExplain = null;
        target.rlCircleScore = null;
        target.polygonView = null;
        target.tvSmallTitle = null;
        target.tvSmoTitle = null;
    }
}
