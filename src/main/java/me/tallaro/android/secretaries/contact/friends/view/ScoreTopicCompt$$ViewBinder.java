/*
 * Copies five views out of the inflated ScoreTopicCompt layout into that component's
 * package-private fields, and clears them again on unbind. bind looks up each id with
 * findRequiredView and casts the view to the field's declared widget type, so a missing id or a
 * view of another type fails during binding rather than at first use.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.InputLayout;
import me.tallaro.widgets.flowlayout.AdapterFlowLayout;

public class ScoreTopicCompt$$ViewBinder<T extends ScoreTopicCompt> implements ButterKnife.ViewBinder<T> {
  /**
   * The ids are bound in a fixed order, and the string passed with each id names the field in the
   * error raised when the lookup or cast fails.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (FontTextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.list_character, "field 'listCharacter'");
    target.listCharacter = (AdapterFlowLayout) finder.castView(view, R.id.list_character, "field 'listCharacter'");
    view = finder.findRequiredView(source, R.id.rl_character, "field 'rlCharacter'");
    target.rlCharacter = (AutoRelativeLayout) finder.castView(view, R.id.rl_character, "field 'rlCharacter'");
    view = finder.findRequiredView(source, R.id.input_character, "field 'inputCharacter'");
    target.inputCharacter = (InputLayout) finder.castView(view, R.id.input_character, "field 'inputCharacter'");
    view = finder.findRequiredView(source, R.id.btn_character, "field 'btnCharacter'");
    target.btnCharacter = (FontButton) finder.castView(view, R.id.btn_character, "field 'btnCharacter'");
  }

  /**
   * Drops every reference set in bind, so the target no longer holds its views; any use of these
   * fields after unbind meets null.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.listCharacter = null;
    target.rlCharacter = null;
    target.inputCharacter = null;
    target.btnCharacter = null;
  }
}
