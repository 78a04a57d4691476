/*
 * A text view that installs its own click listener in the constructor. A tap takes the shown text,
 * trims it and opens the dialer with a tel: URI. Nothing happens when the text is empty, and a
 * caller's later setOnClickListener replaces this behaviour.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/** A phone number; a tap opens the dialer with it. */
public class PhoneTextView extends AppCompatTextView {

    public PhoneTextView(Context context) {
        this(context, null);
    }

    public PhoneTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL only pre-fills the number in the dialer, so unlike ACTION_CALL
                    // it needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                    // NEW_TASK lets startActivity work even when the view's context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
    }
}
