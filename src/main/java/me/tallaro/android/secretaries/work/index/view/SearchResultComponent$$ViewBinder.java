/*
 * Fills SearchResultComponent's ivLogo, tvNoLogo and tvContent fields from views in the source,
 * matched by id, with each required lookup followed by a cast to the field's declared type. unbind
 * clears all three fields again. After that, setData must not run, since every overload
 * dereferences these fields.
 */
package me.tallaro.android.secretaries.work.index.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class SearchResultComponent$$ViewBinder<T extends SearchResultComponent> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_no_logo, "field 'tvNoLogo'");
    target.tvNoLogo = finder.castView(view, R.id.tv_no_logo, "field 'tvNoLogo'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.ivLogo = null;
    target.tvNoLogo = null;
    target.tvContent = null;
  }
}
