/*
 * Binds PlayVoiceView's single animation image by its id through the ButterKnife Finder, failing
 * with the quoted field name when the view is absent or mistyped. unbind sets that field back to
 * null.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class PlayVoiceView$$ViewBinder<T extends PlayVoiceView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_voice_anim, "field 'ivVoiceAnim'");
    target.ivVoiceAnim = finder.castView(view, R.id.iv_voice_anim, "field 'ivVoiceAnim'");
  }

  @Override
  public void unbind(T target) {
    target.ivVoiceAnim = null;
  }
}
