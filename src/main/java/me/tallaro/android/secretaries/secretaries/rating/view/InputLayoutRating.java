/*
 * Labelled text field for rating forms: it inflates view_input_layout_rating, then configures the
 * inner ClearEditText from InputLayout styleable attributes such as input type, colors, text size,
 * line and length limits, hint and initial text. A base-line view under the field swaps drawables
 * as focus comes and goes. Text changes go through one internal TextWatcherDelegate to a single
 * externally set watcher. Clicks on either the field or the container go to one OnClickCallback,
 * which is what clearToggleEnable relies on when it turns off focus on the field.
 */
package me.tallaro.android.secretaries.secretaries.rating.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.ClearEditText;

/**
 * 输入框方案
 *
 */
public class InputLayoutRating extends AutoFrameLayout {

    private static final int DEFAULT_MARGIN_SIZE = 20;

    private ClearEditText editText;
    private View baseLine;
    /**
     * Single external watcher; addTextChangedListener replaces it instead of adding to a list.
     */
    private TextWatcher textWatcher;
    private FontTextView tvName;
    private ImageView ivRight;
    /**
     * When true, the field cannot take focus and a right-side icon is shown, so the field acts as
     * a tappable selector rather than an input.
     */
    private boolean clearToggleEnable;
    private OnClickCallback onClickCallback;
    private boolean showLimitLabel;
    private ColorStateList textColorHint;
    /**
     * Pixel size read from the attributes; it defaults to 15 but is only applied to the field when
     * the attribute was actually present.
     */
    private int textSize;
    /**
     * -1 means no length limit; any other value installs a LengthFilter.
     */
    private int maxLength;


    public InputLayoutRating(Context context) {
        super(context);
        init(context, null);
    }

    public InputLayoutRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputLayoutRating(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the layout params come from the MATCH_PARENT, bottom-gravity
        // params built below rather than from the XML root.
        View contentView = inflater.inflate(R.layout.view_input_layout_rating, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(contentView, layoutParams);

        // attribute indices of me.tallaro.widgets.R.styleable.InputLayout
        TypedArray a = context.obtainStyledAttributes(attrs, me.tallaro.widgets.R.styleable.InputLayout);
        int inputText = a.getInt(2, 0);
        ColorStateList textColor = a.getColorStateList(11);
        textColorHint = a.getColorStateList(6);
        // The default of 15 is only a fallback for the field; hasTextSize decides whether
        // setTextSize runs at all.
        textSize = a.getDimensionPixelSize(12, 15);
        boolean hasTextSize = a.hasValue(12);
        // -1 is the sentinel for leaving the EditText's own max lines unchanged.
        int maxLines = a.getInt(7, -1);

        String labelText = a.getString(9);
        String editHint = a.getString(10);
        String editTextValue = a.getString(8);
        int editMarginRight = a.getInt(3, DEFAULT_MARGIN_SIZE);
        // The same -1 sentinel is checked before a length filter is added.
        maxLength = a.getInteger(4, -1);
        clearToggleEnable = a.getBoolean(15, false);
        showLimitLabel = a.getBoolean(17, false);
        // All attribute values are copied out before recycle, because the TypedArray must not be
        // read after it is recycled.
        a.recycle();

        editText = (ClearEditText) findViewById(R.id.edt_content);
        baseLine = findViewById(R.id.base_line);
        tvName = (FontTextView) findViewById(R.id.tv_title);
        ivRight = (ImageView) findViewById(R.id.iv_right);
        tvName.setText(labelText);
        // The focus listener only changes the base-line background; the text is read there but
        // does not affect the result.
        editText.setOnFocusChangeListener(new BaseLineFocusListener());
        editText.setInputType(inputText);
        if (textColor != null) {
            editText.setTextColor(textColor);
        }
        if (textColorHint != null) {
            editText.setHintTextColor(textColorHint);
        }
        if (hasTextSize) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        if (maxLines > -1) {
            editText.setMaxLines(maxLines);
        }

        // setCompoundDrawables does not size the drawable itself, so its bounds are set first to
        // its minimum width and height; without that it would draw with zero size.
        if (showLimitLabel) {
            Drawable info = getResources().getDrawable(R.mipmap.icon_rating_tishi);
            info.setBounds(0, 0, info.getMinimumWidth(),
                    info.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, info, null);
        }

        // With focus off, a tap on the field gives no keyboard and comes through the click
        // listener to onClickCallback instead.
        if (clearToggleEnable) {
            ivRight.setVisibility(View.VISIBLE);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }

        // setFilters replaces any filters already on the field; for example, a maxLength of 200
        // cuts longer typed or pasted text to 200 characters.
        if (maxLength != -1) {
            InputFilter[] fArray = new InputFilter[1];
            fArray[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(fArray);
        }

        if (editHint != null) {
            editText.setHint(editHint);
        }
        // The initial text is set before the delegate is registered, so the attribute value never
        // reaches an external TextWatcher.
        editText.setText(editTextValue);

        editText.addTextChangedListener(new TextWatcherDelegate());

        // The field and the container both forward clicks to the same callback, each passing
        // itself as the view.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClick(v);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClick(v);
                }
            }
        });
    }

    public String getText() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public void setText(int textId) {
        String text = getResources().getString(textId);
        editText.setText(text);
    }

    /**
     * Also enables or disables the inner field, so setFocusable(false) on the container makes the
     * field read-only as well.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        editText.setEnabled(focusable);
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        editText.setFocusableInTouchMode(focusableInTouchMode);
    }

    /**
     * Keeps only the latest watcher; a second call silently replaces the first, unlike
     * EditText.addTextChangedListener.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    private class BaseLineFocusListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String str = editText.getText().toString();
            if (str.length() >= 1) {

            }
            if (hasFocus) {
                baseLine.setBackgroundResource(R.drawable.drawable_baseline_activated);
            } else {
                baseLine.setBackgroundResource(R.drawable.drawable_baseline_default);
            }
        }
    }

    /**
     * Registered once in init and forwards to whatever textWatcher holds at the time, so the
     * external watcher can be swapped or cleared without touching the EditText's listeners.
     */
    private class TextWatcherDelegate implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            if (textWatcher != null) {
                textWatcher.afterTextChanged(s);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (textWatcher != null) {
                textWatcher.beforeTextChanged(s, start, count, after);
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textWatcher != null) {
                textWatcher.onTextChanged(s, start, before, count);
            }
        }
    }

    /**
     * Read at click time, so it may be set any time after construction; while it is null, clicks
     * do nothing.
     */
    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    public interface OnClickCallback {
        void onClick(View view);
    }
}
