/*
 * Binds SecretariesScoreActivity's views: bind fetches the required circle score view and
 * explanation text into their fields, then routes clicks on the share button and on the company,
 * social and friends rows to the single target.onClick. Each listener is a
 * DebouncingOnClickListener, so a quick repeat click is dropped rather than handled twice. unbind
 * resets only the two fields, since the four click targets are not stored on the activity.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.friends.view.CircleScoreView;
import me.tallaro.fontmanager.widgets.FontTextView;

public class SecretariesScoreActivity$$ViewBinder<T extends SecretariesScoreActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView checks the view's
    // type against the field, so a mismatched layout fails here at bind time.
    view = finder.findRequiredView(source, R.id.circle_view, "field 'circleScoreView'");
    target.circleScoreView = finder.castView(view, R.id.circle_view, "field 'circleScoreView'");
    view = finder.findRequiredView(source, R.id.tv_pesonal_explain, "field 'tvPersonalExplain'");
    target.tvPersonalExplain = finder.castView(view, R.id.tv_pesonal_explain, "field 'tvPersonalExplain'");
    view = finder.findRequiredView(source, R.id.btn_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_company, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_social, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_friends, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.circleScoreView = null;
    target.tvPersonalExplain = null;
  }
}
