/*
 * Connects CompanyIndexSettingActivity to its layout: bind stores the web view in myWebView and
 * forwards taps on the index setting button to onClick, and unbind clears myWebView.
 */
package me.tallaro.android.secretaries.work.quota.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.MyWebView;

public class CompanyIndexSettingActivity$$ViewBinder<T extends CompanyIndexSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webView, "field 'myWebView'");
    target.myWebView = finder.castView(view, R.id.webView, "field 'myWebView'");
    view = finder.findRequiredView(source, R.id.btn_index_setting, "method 'onClick'");
    // The listener is debounced, so a rapid second tap is dropped instead of opening the next
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.myWebView = null;
  }
}
