/*
 * Connects SecretCircleFragment to the views of its inflated layout. bind looks up each id, casts
 * the view into the matching field, and attaches click listeners that all forward to the
 * fragment's single onClick method. unbind later clears the same seven fields so the fragment
 * stops referring to the old views, while the click listeners stay on those views.
 */
package me.tallaro.android.secretaries.secretaries.moments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.secretaries.moments.view.ExpressionView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public class SecretCircleFragment$$ViewBinder<T extends SecretCircleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is missing from the layout being
   * bound, so every id listed here must exist there or binding stops at the first absent one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refresh_view_id, "field 'refreshListView'");
    target.refreshListView = finder.<PullToRefreshListView>castView(view, R.id.refresh_view_id, "field 'refreshListView'");
    view = finder.findRequiredView(source, R.id.iv_what, "field 'ivWhat' and method 'onClick'");
    target.ivWhat = finder.<ImageView>castView(view, R.id.iv_what, "field 'ivWhat'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bodyLayout, "field 'bodyLayout'");
    target.bodyLayout = finder.<AutoRelativeLayout>castView(view, R.id.rl_bodyLayout, "field 'bodyLayout'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
    target.editText = finder.<EditText>castView(view, R.id.editText, "field 'editText'");
    view = finder.findRequiredView(source, R.id.expression_view, "field 'expressionView'");
    target.expressionView = finder.<ExpressionView>castView(view, R.id.expression_view, "field 'expressionView'");
    view = finder.findRequiredView(source, R.id.ll_edt, "field 'llEdt'");
    target.llEdt = finder.<AutoLinearLayout>castView(view, R.id.ll_edt, "field 'llEdt'");
    view = finder.findRequiredView(source, R.id.iv_expression, "field 'ivExpression' and method 'onClick'");
    target.ivExpression = finder.<ImageView>castView(view, R.id.iv_expression, "field 'ivExpression'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_send gets a listener but no field; onClick tells it apart from the other two clickable
    // views by its view id.
    view = finder.findRequiredView(source, R.id.tv_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the fragment checks refreshListView for null to notice that a
   * network reply arrived after unbind.
   */
  @Override public void unbind(T target) {
    target.refreshListView = null;
    target.ivWhat = null;
    target.bodyLayout = null;
    target.editText = null;
    target.expressionView = null;
    target.llEdt = null;
    target.ivExpression = null;
  }
}
