/*
 * A red rounded text with white, centred text. The target constructor takes the target out of its
 * parent and puts a FrameLayout at the same index with the target's layout params. It adds the
 * target and then the badge to that frame, so the badge is drawn over the target's top-end corner.
 * The badge starts hidden, and show and hide only switch its visibility.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * A small round count shown over the top-right corner of another view (the target). Made for a
 * target, it puts the target and itself in a frame in the target's place, hidden until show().
 * From a layout file it is a plain text with a round background.
 */
public class BadgeView extends TextView {

    private final GradientDrawable background = new GradientDrawable();
    /**
     * The constructors only store this value; setBadgeMargin is what writes a margin into the
     * layout params.
     */
    private int badgeMargin = AutoLayoutUtils.scale(5);

    public BadgeView(Context context) {
        this(context, (AttributeSet) null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A radius far larger than half the height makes the short sides fully round, so a longer
        // count gives a pill shape.
        background.setCornerRadius(AutoLayoutUtils.scale(100));
        background.setColor(Color.RED);
        setBackground(background);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        int pad = AutoLayoutUtils.scale(6);
        setPadding(pad, 0, pad, 0);
    }

    public BadgeView(Context context, View target) {
        this(context, (AttributeSet) null);
        // With no target, or a target whose parent is not a ViewGroup, nothing is moved and the
        // badge stays a plain styled text.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(context);
            // A target with an id gives the frame a newly generated id, and a target without one
            // leaves the frame without one. The target keeps its own id.
            frame.setId(target.getId() == View.NO_ID ? View.NO_ID : View.generateViewId());
            // The frame copies the target's visibility, so a hidden target does not leave a
            // visible empty frame in its place.
            frame.setVisibility(target.getVisibility());
            parent.addView(frame, index, lp);
            // The frame takes the target's old params. Inside it, the target wraps any dimension
            // the old params wrapped and fills the frame otherwise. For example, an old width of
            // 48 px or MATCH_PARENT both become MATCH_PARENT, while the frame itself keeps the 48
            // px or the MATCH_PARENT.
            frame.addView(target, new FrameLayout.LayoutParams(lp.width == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT,
                    lp.height == ViewGroup.LayoutParams.WRAP_CONTENT
                    ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target, so it is drawn on top; TOP | END puts it in the frame's
            // top-end corner.
            FrameLayout.LayoutParams badgeLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
            frame.addView(this, badgeLp);
            // Hidden until show is called, so an empty badge does not appear.
            setVisibility(GONE);
        }
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
        // Only a badge inside a FrameLayout gets the top and right margins; otherwise only the
        // field changes.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
            lp.topMargin = margin;
            lp.rightMargin = margin;
            setLayoutParams(lp);
        }
    }

    public int getBadgeMargin() {
        return badgeMargin;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
