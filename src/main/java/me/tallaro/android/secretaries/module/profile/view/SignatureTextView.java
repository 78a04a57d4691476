/*
 * A text view that adds an edit icon beside its text. When the text is empty, the icon sits as a
 * right-hand compound drawable. Otherwise the icon is appended inline after the text as an image
 * span.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;

public class SignatureTextView extends AppCompatTextView {

    public SignatureTextView(Context context) {
        this(context, null);
    }

    public SignatureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addImageSpan() {
        if (getText().toString().trim().isEmpty()) {
            setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_credtit_edit, 0);
        } else {
            // Any compound icon left from an earlier empty state is cleared first, so the icon
            // does not show twice.
            setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            SpannableString spanString = new SpannableString(" ");
            Drawable imgDrawable = getResources().getDrawable(R.mipmap.ic_credtit_edit);
            int pixel = AutoLayoutUtils.getScaledSize(12);
            // The bounds shift the icon right by a scaled 12 units and down by half of that. If
            // that scales to 12 px, the left edge is at 12 and the top at 6, and the icon keeps
            // its intrinsic size.
            imgDrawable.setBounds(pixel, pixel/2, pixel + imgDrawable.getIntrinsicWidth(), pixel/2 + imgDrawable.getIntrinsicHeight());
            ImageSpan imageSpan = new ImageSpan(imgDrawable, ImageSpan.ALIGN_BASELINE);
            // The span replaces the single space character at index 0 to 1. Each call that reaches
            // this branch appends one more icon to the text.
            spanString.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            append(spanString);
        }
    }
}
