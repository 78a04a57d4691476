/*
 * Binds AddWorkExperienceActivity's skill-name InputLayout into inputSkillsName and routes
 * debounced save-button clicks to the activity's onClick. unbind nulls the field, but the button
 * listener stays attached.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class AddWorkExperienceActivity$$ViewBinder<T extends me.tallaro.android.secretaries.mine.acts.AddWorkExperienceActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view id fails here, with the quoted member description in the error.
    view = finder.findRequiredView(source, R.id.input_skills_name, "field 'inputSkillsName'");
    target.inputSkillsName = finder.castView(view, R.id.input_skills_name, "field 'inputSkillsName'");
    view = finder.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.inputSkillsName = null;
  }
}
