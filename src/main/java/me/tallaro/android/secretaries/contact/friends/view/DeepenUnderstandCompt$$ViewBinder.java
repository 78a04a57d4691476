/*
 * Connects the eight @Bind fields of a DeepenUnderstandCompt to views in its inflated layout, and
 * clears them again. bind looks each id up through the ButterKnife Finder, which fails with the
 * quoted field description when a required view is absent, then casts the view to the field's
 * type. unbind sets each of those fields back to null so the target no longer holds the views.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class DeepenUnderstandCompt$$ViewBinder<T extends DeepenUnderstandCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair finds the view by id and then casts it; the string only labels the field in the
    // error raised when the id is missing or the type does not match.
    view = finder.findRequiredView(source, R.id.iv_head_img, "field 'ivHeadImg'");
    target.ivHeadImg = finder.castView(view, R.id.iv_head_img, "field 'ivHeadImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.gv_img, "field 'gvImg'");
    target.gvImg = finder.castView(view, R.id.gv_img, "field 'gvImg'");
    view = finder.findRequiredView(source, R.id.list_character, "field 'listCharacter'");
    target.listCharacter = finder.castView(view, R.id.list_character, "field 'listCharacter'");
    view = finder.findRequiredView(source, R.id.ll_voice, "field 'llVoice'");
    target.llVoice = finder.castView(view, R.id.ll_voice, "field 'llVoice'");
    view = finder.findRequiredView(source, R.id.view_voice, "field 'viewVoice'");
    target.viewVoice = finder.castView(view, R.id.view_voice, "field 'viewVoice'");
  }

  @Override
  public void unbind(T target) {
    // After this, any method of the target that touches these fields without a null check would
    // fail; startAnim and stopAnim guard viewVoice for that reason.
    target.ivHeadImg = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvContent = null;
    target.gvImg = null;
    target.listCharacter = null;
    target.llVoice = null;
    target.viewVoice = null;
  }
}
