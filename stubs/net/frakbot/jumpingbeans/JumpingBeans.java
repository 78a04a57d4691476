// Stand-in for the jumpingbeans library (served by no registry): makes a TextView's characters jump,
// one after another when "wave" is set, with platform spans and value animators.
package net.frakbot.jumpingbeans;

import android.animation.ValueAnimator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class JumpingBeans {
    private final TextView textView;
    private final CharSequence originalText;
    private final List<ValueAnimator> animators;

    private JumpingBeans(TextView textView, CharSequence originalText, List<ValueAnimator> animators) {
        this.textView = textView;
        this.originalText = originalText;
        this.animators = animators;
    }

    public static Builder with(TextView textView) {
        return new Builder(textView);
    }

    /** Stops the jumping and gives the TextView its plain text back. */
    public void stopJumping() {
        for (ValueAnimator animator : animators) {
            animator.cancel();
        }
        animators.clear();
        textView.setText(originalText);
    }

    public static final class Builder {
        private final TextView textView;
        private int start;
        private int end;
        private boolean wave;
        private int wavePerCharDelay = -1;
        private int loopDuration = 1300;

        private Builder(TextView textView) {
            this.textView = textView;
            this.end = textView.getText().length();
        }

        /**
         * Positions are stored as given, with no check here. In build, an end past the text is cut
         * to the text's length, and a start at or past the end gives no jumping characters. The
         * library instead throws when the range is reversed or falls outside the text.
         */
        public Builder makeTextJump(int start, int end) {
            this.start = start;
            this.end = end;
            return this;
        }

        public Builder setIsWave(boolean wave) {
            this.wave = wave;
            return this;
        }

        public Builder setWavePerCharDelay(int delay) {
            this.wavePerCharDelay = delay;
            return this;
        }

        public Builder setLoopDuration(int duration) {
            this.loopDuration = duration;
            return this;
        }

        public JumpingBeans build() {
            CharSequence text = textView.getText();
            SpannableString spannable = new SpannableString(text);
            List<ValueAnimator> animators = new ArrayList<>();
            int count = Math.max(0, Math.min(end, text.length()) - start);
            int delay = wavePerCharDelay >= 0 ? wavePerCharDelay : (count > 0 ? loopDuration / (3 * count) : 0);
            for (int i = 0; i < count; i++) {
                final JumpingSpan span = new JumpingSpan();
                spannable.setSpan(span, start + i, start + i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(loopDuration);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setStartDelay(wave ? (long) i * delay : 0);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float fraction = (Float) animation.getAnimatedValue();
                        // Up and down in the first two thirds of the loop, resting in the last.
                        float jump = fraction < 0.65f ? (float) Math.sin(Math.PI * fraction / 0.65f) : 0f;
                        span.shift = -jump * textView.getTextSize() / 4f;
                        textView.invalidate();
                    }
                });
                animators.add(animator);
            }
            textView.setText(spannable);
            for (ValueAnimator animator : animators) {
                animator.start();
            }
            return new JumpingBeans(textView, text, animators);
        }
    }

    private static final class JumpingSpan extends MetricAffectingSpan {
        float shift;

        @Override
        public void updateMeasureState(TextPaint paint) {
            paint.baselineShift += (int) shift;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.baselineShift += (int) shift;
        }
    }
}
