/*
 * A small voice indicator whose image holds a frame animation; startAnim plays it, and stopAnim
 * halts it and shows the first frame again.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class PlayVoiceView extends AutoLinearLayout {
  @Bind(R.id.iv_voice_anim) ImageView ivVoiceAnim;

  public PlayVoiceView(Context context) {
    this(context,null);
  }

  public PlayVoiceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  private void init(){
    inflate(getContext(), R.layout.view_play_voice, this);
    ButterKnife.bind(this);
  }
  /**
   * The image's drawable must be an AnimationDrawable; any other drawable makes the cast throw
   * ClassCastException.
   */
  public void startAnim(){
    AnimationDrawable animationDrawable=
        (AnimationDrawable) ivVoiceAnim.getDrawable();
animationDrawable.start();
  }
  public void stopAnim(){
    AnimationDrawable animationDrawable=
        (AnimationDrawable) ivVoiceAnim.getDrawable();
    // Selecting frame 0 before stopping leaves the icon on its first frame instead of whichever
    // frame was showing.
    animationDrawable.selectDrawable(0);
    animationDrawable.stop();
  }
}
