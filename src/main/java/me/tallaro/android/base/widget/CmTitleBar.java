/*
 * Inflates its layout into itself and finds the back icon, title, centre icon, right text and
 * right icon. Each click goes to a listener field that is read at click time, so listeners can be
 * set at any point. A back click with no listener finishes the host Activity when the context is
 * one. The title can come from android:text in XML or from setTitle later.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;

/**
 * The common title bar: a back icon on the left, the title (with an optional round icon) in the
 * middle, and a text or an icon on the right, each reporting its clicks to its listener.
 */
public class CmTitleBar extends AutoRelativeLayout {

    private ImageView imgBack;
    private TextView tvTitle;
    private CircleImageView centerIcon;
    private TextView tvRight;
    private ImageView imgRightIcon;
    private OnBackClickListener onBackClickListener;
    private OnRightTextClickListener onRightTextClickListener;
    private OnRightIconClickListener onRightIconClickListener;

    public CmTitleBar(Context context) {
        this(context, null);
    }

    public CmTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in XML is already set by the super constructor and is kept; only a
        // bar without one gets the base_title_bar colour.
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.base_title_bar));
        }
        // attachToRoot is true, so the layout's views become this bar's children and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_cm_title_bar_base, this, true);
        imgBack = (ImageView) findViewById(R.id.img_back);
        tvTitle = (TextView) findViewById(R.id.toolbar_title);
        centerIcon = (CircleImageView) findViewById(R.id.img_center_icon);
        tvRight = (TextView) findViewById(R.id.tv_right_text);
        imgRightIcon = (ImageView) findViewById(R.id.img_right_icon);
        if (attrs != null) {
            // Reads only the standard android:text attribute from this bar's XML tag. It is index
            // 0, the one attribute requested. The array is recycled once the value is read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence title = a.getText(0);
            a.recycle();
            // Without android:text the title keeps whatever text the layout gives it.
            if (title != null) {
                tvTitle.setText(title);
            }
        }
        imgBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener replaces the default finish rather than running before it.
                if (onBackClickListener != null) {
                    onBackClickListener.onBackClick();
                } else if (getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) getContext()).finish();
                }
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightTextClickListener != null) {
                    onRightTextClickListener.onRightTextClick();
                }
            }
        });
        imgRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightIconClickListener != null) {
                    onRightIconClickListener.onRightIconClick();
                }
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    public void needBackIcon(boolean need) {
        // GONE, so the hidden icon takes no space.
        imgBack.setVisibility(need ? VISIBLE : GONE);
    }

    public void setBackIcon(int resId) {
        imgBack.setImageResource(resId);
    }

    /** An empty text hides the right text. */
    public void setRightText(String text) {
        tvRight.setText(text);
        // Both null and "" hide the text.
        tvRight.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightIcon(int resId) {
        imgRightIcon.setImageResource(resId);
        // resId 0 clears the image and hides the icon.
        imgRightIcon.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    /** White bar with dark texts and icons. */
    public void setWhiteTheme() {
        // Overrides any background from XML; the right icon and centre icon are left as they are.
        setBackgroundColor(Color.WHITE);
        tvTitle.setTextColor(getResources().getColor(R.color.base_text_dark));
        tvRight.setTextColor(getResources().getColor(R.color.base_text_dark));
        // The back icon becomes the dark one even if setBackIcon set another.
        imgBack.setImageResource(R.mipmap.ic_back_dark_base);
    }

    /**
     * These getters give direct access to the child views for changes the bar has no method for,
     * such as loading an image into the centre icon.
     */
    public ImageView getImgBack() {
        return imgBack;
    }

    public TextView getRightText() {
        return tvRight;
    }

    public CircleImageView getCenterIcon() {
        return centerIcon;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        // Passing null brings back the default of finishing the Activity.
        onBackClickListener = listener;
    }

    public void setOnRightTextListener(OnRightTextClickListener listener) {
        onRightTextClickListener = listener;
    }

    public void setOnRightIconListener(OnRightIconClickListener listener) {
        onRightIconClickListener = listener;
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnRightTextClickListener {
        void onRightTextClick();
    }

    public interface OnRightIconClickListener {
        void onRightIconClick();
    }
}
