/*
 * Binds four views from the fragment's layout into its fields by id, casting each to the field's
 * type. It routes taps on the voice image to the fragment's onClick through a debouncing listener.
 * unbind sets all four fields back to null.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.pulltorefresh.widgets.PullToRefreshListView;

public class KnowSecretfragment$$ViewBinder<T extends KnowSecretfragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message if the id is not in the
    // layout, so a missing view surfaces here instead of as a later null field.
    view = (View) finder.findRequiredView(source, R.id.lv_view, "field 'refreshListView'");
    target.refreshListView = (PullToRefreshListView) finder.castView(view, R.id.lv_view, "field 'refreshListView'");
    view = (View) finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onClick'");
    target.ivVoice = (ImageView) finder.castView(view, R.id.iv_voice, "field 'ivVoice'");
    // DebouncingOnClickListener filters rapid repeat taps, so onClick runs once for a quick double
    // tap on the voice icon.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    view = (View) finder.findRequiredView(source, R.id.tv_voice_explain, "field 'voiceExplain'");
    target.voiceExplain = (FontTextView) finder.castView(view, R.id.tv_voice_explain, "field 'voiceExplain'");
    view = (View) finder.findRequiredView(source, R.id.view_voice, "field 'viewVoice'");
    // viewVoice is kept as a plain View with no cast, because the fragment only toggles its
    // visibility.
    target.viewVoice = view;
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops every view reference so the fragment does not hold its old view hierarchy.
    target.refreshListView = null;
    target.ivVoice = null;
    target.voiceExplain = null;
    target.viewVoice = null;
  }
}
