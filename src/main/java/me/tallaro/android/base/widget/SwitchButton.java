/*
 * A SwitchCompat with no behaviour of its own; both constructors pass through, the second being
 * used for XML inflation.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;

/** An on/off switch. */
public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
