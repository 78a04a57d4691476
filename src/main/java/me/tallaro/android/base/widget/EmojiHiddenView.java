/*
 * Adds one InputFilter after the field's existing ones, from each of the three constructors. The
 * filter scans each inserted run and drops every char that isEmoji flags. It accepts the run as it
 * is when nothing is dropped.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * An input field that refuses emoji: characters outside the Basic Multilingual Plane and the
 * symbol blocks emoji use are dropped as they are typed or pasted.
 */
public class EmojiHiddenView extends AppCompatEditText {

    public EmojiHiddenView(Context context) {
        super(context);
        init();
    }

    public EmojiHiddenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmojiHiddenView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Keeps filters that are already set, such as a length limit from XML, instead of
        // replacing them.
        InputFilter[] old = getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // kept stays null while every char passes. At the first dropped char it copies the
                // clean prefix, and each later passing char is appended. For "a", a surrogate pair
                // and then "b", the result is "ab".
                StringBuilder kept = null;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (isEmoji(c)) {
                        if (kept == null) {
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(c);
                    }
                }
                // Returning null tells the field to accept the source unchanged. A returned
                // StringBuilder carries no spans from the source.
                return kept;
            }
        };
        setFilters(filters);
    }

    private static boolean isEmoji(char c) {
        // Every surrogate is dropped, which covers both halves of any char outside the Basic
        // Multilingual Plane. So are U+2600 to U+27BF, U+2B00 to U+2BFF, variation selector U+FE0F
        // and the zero-width joiner U+200D.
        return Character.isSurrogate(c) || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2B00 && c <= 0x2BFF)
                || c == 0xFE0F || c == 0x200D;
    }
}
