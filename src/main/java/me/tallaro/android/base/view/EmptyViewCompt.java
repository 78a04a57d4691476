/*
 * Builds a placeholder view for when a screen has no content. The constructor inflates a layout
 * that holds one TextView, and every setter writes either the message or an icon onto that view.
 * The chainable setters return this, so calls can follow builder(context). Of these, setEmptyTip
 * and setEmptyImage also stretch the view to fill its parent. setEmptyText and setEmptyIcon set
 * the same things but return nothing.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class EmptyViewCompt extends AutoLinearLayout {

    /**
     * A single TextView carries both the message and the icon, which it draws as its top compound
     * drawable. It is looked up once in the constructor, so every setter needs compt_empty_view to
     * contain tv_empty_text.
     */
    private TextView emptyText;

    public EmptyViewCompt(Context context) {
        this(context, null);

    }

    public EmptyViewCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.compt_empty_view, this);

        emptyText = (TextView) findViewById(R.id.tv_empty_text);
    }

    public static EmptyViewCompt builder(Context context) {
        return new EmptyViewCompt(context);
    }

    public final EmptyViewCompt setEmptyContent(String text) {
        emptyText.setText(text);
        return this;
    }

    public final EmptyViewCompt setEmptyImg(int iconid) {
        // The icon goes in the top slot, above the text; an iconid of 0 clears the drawable
        // instead of setting one.
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, iconid, 0, 0);
        return this;
    }

    public final EmptyViewCompt setLayoutParams()
    {
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public final EmptyViewCompt setEmptyTip(String text)
    {
        // This sets MATCH_PARENT in both directions before the text, so a single call both sizes
        // the view and sets its message.
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyText.setText(text);
        return this;
    }
    public final EmptyViewCompt setEmptyImage(int resId)
    {
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
        return this;
    }

    public void setEmptyText(CharSequence txt) {
        emptyText.setText(txt);
    }

    public void setEmptyIcon(int resId) {
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
}
