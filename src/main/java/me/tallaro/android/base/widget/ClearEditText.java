/*
 * Edit text whose right compound drawable acts as a clear button: a finger lifted over it empties
 * the field. A focus listener and a forwarding text watcher both toggle that drawable, and the
 * watcher also passes every change on to one external watcher set through setTextWatcher. After
 * setForceHidden those two stop toggling it. A shake animation is also offered.
 */
package me.tallaro.android.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import me.tallaro.android.base.R;

public class ClearEditText extends AppCompatEditText {
    /**
     * 删除按钮的引用
     */
    private Drawable mRightDrawable;
    /**
     * 控件是否有焦点
     */
    private boolean isHasFocus;
    /**
     * 禁止显示清除按钮
     */
    private boolean forceHidden = false;

    public ClearEditText(Context context) {
        super(context);
        init(context,null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }



    /**
     * Only one external watcher is held; a later call replaces it and null stops forwarding.
     */
    private TextWatcher textWatcher = null;
    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    private void init(Context context,AttributeSet attributeSet) {
        // Index 2 is the right drawable; one set in XML is reused as the clear icon, otherwise the
        // default icon is loaded.
        mRightDrawable = getCompoundDrawables()[2];
        if (mRightDrawable == null) {
            mRightDrawable = getResources().getDrawable(R.mipmap.ic_clear);
        }
        //监听焦点情况
        this.setOnFocusChangeListener(new FocusChangeHandler());
        //这里的textWatcher代表我们自己程序员需要实现的textwatcher,
        // 用来将事件处理的能力留给程序员,当然也可以说是外部
        this.addTextChangedListener(new ForwardingTextWatcher());
        // Starts hidden, which also removes an XML right drawable until text appears.
        setClearDrawableVisible(false);
    }



    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:

            // The hit zone runs from the start of the right drawable area (width minus total right
            // padding, which includes the drawable) to the inner padding edge. When the icon is
            // hidden the two paddings are equal, so the range is empty and no tap clears. E.g.
            // width 500, padding 10, icon 40: x between 450 and 490 clears.
            boolean isInnerWidth = (event.getX() > (getWidth() - getTotalPaddingRight()))
                    && (event.getX() < ((getWidth() - getPaddingRight())));

            if (isInnerWidth) {
                // 清空EditText的内容
                setText("");
            }
            break;
        default:
            break;
    }
    // The event still reaches the superclass, so normal cursor and focus handling run after
    // clearing.
    return super.onTouchEvent(event);
}

    /**
     * 当控件布局的时候会执行这个方法
     */
    @Override
    protected void onLayout(boolean changed, int left, int top,
    int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 获取文字高度
     */
    private int getFontHeight(float textSize) {
    Paint paint = new Paint();
    paint.setTextSize(textSize);
    Paint.FontMetrics fm = paint.getFontMetrics();
    return (int) Math.ceil(fm.descent - fm.ascent);

}

    /**
     * Only stops later focus and text changes from toggling the icon; an icon already shown stays
     * until setClearDrawableVisible(false) is called.
     */
    public void setForceHidden()
    {
        forceHidden = true;
    }

    /**
     * 设置清除按钮是否显示
     */
    public void setClearDrawableVisible(boolean visible) {
        // Keeps the left, top and bottom drawables and swaps only the right one; its intrinsic
        // size changes the total right padding used by onTouchEvent.
        Drawable clearDrawable = visible ? mRightDrawable : null;
        setCompoundDrawablesWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                clearDrawable, getCompoundDrawables()[3]);
    }

    public void setShakeAnimation() {
        this.setAnimation(shakeAnimation(5));
    }

    public Animation shakeAnimation(int cycles) {
        // CycleInterpolator swings the offset between -10 and +10 px on both axes; five cycles
        // over 1000 ms gives one swing every 200 ms.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 10);
        Interpolator interpolator = new CycleInterpolator(cycles);
        translateAnimation.setInterpolator(interpolator);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private class FocusChangeHandler implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // While forced hidden, focus changes are ignored entirely and isHasFocus stops
            // updating.
            if (forceHidden) {
                return;
            }
            ClearEditText.this.isHasFocus = hasFocus;
            if (ClearEditText.this.isHasFocus) {
                // Gaining focus shows the icon only for non-empty text; losing focus always hides
                // it.
                boolean isVisible = ClearEditText.this.getText().toString().length() < 1 ? false : true;
                ClearEditText.this.setClearDrawableVisible(isVisible);
            } else {
                ClearEditText.this.setClearDrawableVisible(false);
            }
        }
    }


    private class ForwardingTextWatcher implements TextWatcher {

        public void afterTextChanged(Editable s) {
            // Visibility here follows only the text length, not focus, so text set while unfocused
            // also shows the icon.
            if (!forceHidden) {
                boolean isVisible = ClearEditText.this.getText().toString().length() < 1 ? false : true;
                ClearEditText.this.setClearDrawableVisible(isVisible);
            }
            // The external watcher runs after the icon update.
            if (textWatcher != null) {
                textWatcher.afterTextChanged(s);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (textWatcher != null) {
                textWatcher.beforeTextChanged(s, start, count, after);
            }
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textWatcher != null) {
                textWatcher.onTextChanged(s, start, before, count);
            }
        }
    }
}
