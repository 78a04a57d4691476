/*
 * A text span that draws in the app's primary colour with no underline and reports taps to an
 * optional listener. The listener field has no setter, so only code in the same package can set
 * it.
 */
package me.tallaro.android.secretaries.module.square.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alibaba.mobileim.YWChannel;

import me.tallaro.android.secretaries.R;

public class TextViewTopoCLick extends ClickableSpan {

    OnTextClickListener listener;

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(YWChannel.getResources().getColor(R.color.colorPrimary));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onTextCLick();
        }
    }

    public interface OnTextClickListener {

        void onTextCLick();
    }

}
