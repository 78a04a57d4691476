/*
 * Builds a voice bubble in code: a rounded coloured background, a white dot as the mark, and white
 * duration text. setData sets the text, the colour and the minimum width. startAnim and stopAnim
 * share the single animator field, so a second start replaces the first, and stop always leaves
 * the mark fully opaque.
 */
package me.tallaro.android.base.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * A voice message bubble: a sound mark and the length in seconds; the bubble is wider for a
 * longer message. While the voice plays (startAnim) the mark pulses.
 */
public class PlayVoiceViewV2 extends AutoLinearLayout {

    private final View mark;
    private final TextView tvDuration;
    /**
     * Kept as a field so setData can recolour the same drawable instead of building a new
     * background.
     */
    private final GradientDrawable background = new GradientDrawable();
    private ValueAnimator animator;

    public PlayVoiceViewV2(Context context) {
        this(context, null);
    }

    public PlayVoiceViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = AutoLayoutUtils.scale(20);
        // Vertical padding is half the horizontal, both from one scaled value.
        setPadding(pad, pad / 2, pad, pad / 2);
        background.setCornerRadius(AutoLayoutUtils.scale(30));
        background.setColor(Color.rgb(0x4A, 0x90, 0xE2));
        setBackground(background);
        mark = new View(context);
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(Color.WHITE);
        mark.setBackground(dot);
        int size = AutoLayoutUtils.scale(24);
        addView(mark, new LayoutParams(size, size));
        tvDuration = new TextView(context);
        tvDuration.setTextColor(Color.WHITE);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad;
        addView(tvDuration, lp);
    }

    /**
     * @param seconds the voice's length
     * @param mine    true for the user's own voice, shown in a second colour
     */
    public void setData(long seconds, boolean mine) {
        // The length is followed by a double quote mark, so 12 shows as 12".
        tvDuration.setText(seconds + "\"");
        background.setColor(mine ? Color.rgb(0x2E, 0xB8, 0x72) : Color.rgb(0x4A, 0x90, 0xE2));
        // Width grows 5 units per second and stops growing at 60 seconds. For example, 0 s gives
        // scale(160), 12 s gives scale(220), and 60 s or more gives scale(460).
        setMinimumWidth(AutoLayoutUtils.scale(160 + (int) Math.min(60, seconds) * 5));
    }

    public void startAnim() {
        // Cancels any running animator first, so two never set the mark's alpha at once.
        stopAnim();
        // Fades from 1 to 0.3 over 500 ms and back again, repeating until stopAnim; each frame
        // writes the value into the mark's alpha.
        animator = ValueAnimator.ofFloat(1f, 0.3f);
        animator.setDuration(500);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mark.setAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void stopAnim() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resets the alpha, since cancelling leaves the mark at whatever value the last frame set.
        mark.setAlpha(1f);
    }
}
