/*
 * Shows a voice clip's length and a speaker icon that can be animated. Callers set the duration
 * through setData and drive startAnim and stopAnim from playback state; both cast the drawable of
 * R.drawable.play_voice to AnimationDrawable, which throws if it is another type.
 */
package me.tallaro.android.secretaries.module.comments.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class PlayVoiceView extends AutoLinearLayout {
    private ImageView ivVoiceAnim;
    private ImageView ivVoiceDelete;
    private TextView tvTime;

    public PlayVoiceView(Context context) {
        this(context, null);
    }

    public PlayVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_play_voice, this);
        ivVoiceAnim = (ImageView) findViewById(R.id.iv_voice_anim);
        tvTime = (TextView) findViewById(R.id.tvVoiceTime);
        ivVoiceDelete = (ImageView) findViewById(R.id.ivVoiceDelete);
    }

    public void setData(float voiceTime) {
        // Divides by 1000 and truncates, then raises anything below 1 to 1: 2500 shows 2'' and 400
        // shows 1''.
        int time = (int) (voiceTime / 1000);
        time = time > 1 ? time : 1;
        tvTime.setText(time + "''");
    }

    public void setData(float voiceTime, boolean canDelete) {
        // canDelete only controls the delete icon's visibility; the time is set the same way
        // either way.
        ivVoiceDelete.setVisibility(canDelete ? VISIBLE : GONE);
        setData(voiceTime);
    }

    public void startAnim() {
        ivVoiceAnim.setImageResource(R.drawable.play_voice);
        AnimationDrawable frameAnim = (AnimationDrawable) (ivVoiceAnim.getDrawable());
        frameAnim.start();
    }

    public void stopAnim() {
        ivVoiceAnim.setImageResource(R.drawable.play_voice);
        AnimationDrawable frameAnim = (AnimationDrawable) (ivVoiceAnim.getDrawable());
        // Resets to the first frame and stops, then swaps in a static icon, so the idle state
        // shows icon_voice_3 rather than a frame of the animation.
        frameAnim.selectDrawable(0);
        frameAnim.stop();
        ivVoiceAnim.setImageResource(R.mipmap.icon_voice_3);
    }
}
