/*
 * Attaches SkillsEvaluateEditActivity to its layout. The skills list view is stored in
 * skillLstView, while the confirm button and the add-skill row are bound only for clicks. Both are
 * forwarded to onClick through debouncing listeners.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.MyListView;

public class SkillsEvaluateEditActivity$$ViewBinder<T extends SkillsEvaluateEditActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.skills_seekbar_list, "field 'skillLstView'");
    target.skillLstView = finder.castView(view, R.id.skills_seekbar_list, "field 'skillLstView'");
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_skill, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the list field is cleared; the two click-only views have no field in the activity.
   */
  @Override public void unbind(T target) {
    target.skillLstView = null;
  }
}
