/*
 * Builds the whole row in code: a vertical layout holding a horizontal row (label, a field with
 * weight 1, the right icon) above a thin base line. init reads the styled attributes first,
 * recycles the TypedArray, then applies the values and adds the views. A focus listener on the
 * field switches the base line between the focus colour and the colour it had after setup.
 * setEnabled, setFocusable, setFocusableInTouchMode and requestFocus are forwarded to the field so
 * the row behaves as one input.
 */
package me.tallaro.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * A labelled input row: a label on the left, a {@link ClearEditText} filling the rest, an
 * optional icon on the right and a base line under it that is coloured while the field has focus.
 * Set up from the {@code InputLayout} attributes.
 */
public class InputLayout extends LinearLayout {

    private static final int BASE_LINE_COLOR = 0xFFE5E5E5;
    private static final int BASE_LINE_FOCUS_COLOR = 0xFF27BC88;

    /**
     * The horizontal row that holds the label, field and icon; subclasses append their own views
     * to it.
     */
    protected LinearLayout row;
    protected FontTextView labelView;
    protected ClearEditText editText;
    protected ImageView rightIcon;
    protected View baseLine;

    public InputLayout(Context context) {
        this(context, null);
    }

    public InputLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InputLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // Height 0 with weight 1 gives the row all the height left over after the base line.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        labelView = new FontTextView(context);
        labelView.setTextColor(Color.parseColor("#333333"));
        editText = new ClearEditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setSingleLine(true);
        rightIcon = new ImageView(context);
        rightIcon.setVisibility(GONE);
        baseLine = new View(context);
        baseLine.setBackgroundColor(BASE_LINE_COLOR);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.InputLayout);
        ColorStateList labelColor = a.getColorStateList(R.styleable.InputLayout_il_labelTextColor);
        if (labelColor != null) labelView.setTextColor(labelColor);
        if (a.hasValue(R.styleable.InputLayout_il_labelTextSize)) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(R.styleable.InputLayout_il_labelTextSize, 0));
        }
        // Without the attribute, the label width is WRAP_CONTENT, which is used directly as the
        // width of its layout params.
        int labelWidth = a.getDimensionPixelSize(R.styleable.InputLayout_il_labelWidth, LayoutParams.WRAP_CONTENT);
        if (a.hasValue(R.styleable.InputLayout_il_inputType)) {
            editText.setInputType(a.getInt(R.styleable.InputLayout_il_inputType, 0));
        }
        // Used below as the field's right margin in pixels; 0 when the attribute is absent.
        int editMarginRight = a.getInt(R.styleable.InputLayout_il_editMarginRight, 0);
        int maxLength = a.getInteger(R.styleable.InputLayout_il_maxLength, -1);
        ColorStateList hintColor = a.getColorStateList(R.styleable.InputLayout_il_textColorHint);
        if (hintColor != null) editText.setHintTextColor(hintColor);
        int maxLines = a.getInt(R.styleable.InputLayout_il_maxLines, -1);
        String text = a.getString(R.styleable.InputLayout_il_text);
        String label = a.getString(R.styleable.InputLayout_il_label);
        String hint = a.getString(R.styleable.InputLayout_il_hint);
        ColorStateList textColor = a.getColorStateList(R.styleable.InputLayout_il_textColor);
        if (textColor != null) editText.setTextColor(textColor);
        if (a.hasValue(R.styleable.InputLayout_il_textSize)) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(R.styleable.InputLayout_il_textSize, 0));
        }
        boolean showBaseLine = a.getBoolean(R.styleable.InputLayout_il_showBaseLine, true);
        baseLine.setBackgroundColor(a.getColor(R.styleable.InputLayout_il_baseLineColor, BASE_LINE_COLOR));
        boolean clearToggle = a.getBoolean(R.styleable.InputLayout_il_clearToggleEnable, false);
        Drawable icon = a.getDrawable(R.styleable.InputLayout_il_rightIcon);
        // Recycled once every attribute has been read; the TypedArray must not be used after this.
        a.recycle();

        // A positive il_maxLines turns off the single-line mode set earlier and allows that many
        // lines; the default -1 keeps one line.
        if (maxLines > 0) {
            editText.setSingleLine(false);
            editText.setMaxLines(maxLines);
        }
        // The default -1 adds no filter; with a value of 11, typing or pasting beyond 11
        // characters is cut off, and the field's filter list is replaced by this one filter.
        if (maxLength >= 0) {
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        labelView.setText(label);
        // When no label is set, the label view is hidden, so the field starts at the row's left
        // edge.
        labelView.setVisibility(label == null ? GONE : VISIBLE);
        if (hint != null) editText.setHint(hint);
        if (text != null) editText.setText(text);
        if (icon != null) {
            rightIcon.setImageDrawable(icon);
            rightIcon.setVisibility(VISIBLE);
        }
        // A toggle row is picked from a dialog: it takes no keyboard focus, taps go to the row.
        if (clearToggle) {
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
        }

        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        LayoutParams labelParams = new LayoutParams(labelWidth, LayoutParams.WRAP_CONTENT);
        labelParams.rightMargin = gap;
        row.addView(labelView, labelParams);
        LayoutParams editParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        editParams.rightMargin = editMarginRight;
        row.addView(editText, editParams);
        row.addView(rightIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(baseLine, new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, gap / 10)));
        baseLine.setVisibility(showBaseLine ? VISIBLE : GONE);

        // setBackgroundColor leaves a ColorDrawable as the background, so the cast holds; the
        // colour captured here is either il_baseLineColor or the default, and losing focus
        // restores it.
        final int lineColor = ((android.graphics.drawable.ColorDrawable) baseLine.getBackground()).getColor();
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                baseLine.setBackgroundColor(hasFocus ? BASE_LINE_FOCUS_COLOR : lineColor);
            }
        });
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setText(int resId) {
        editText.setText(resId);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling the row also disables the field, which is where the input happens.
        editText.setEnabled(enabled);
    }

    /** A row that is not focusable passes taps on its field to its own click listener. */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // The field is null until init creates it, so a call that arrives before then only reaches
        // the superclass.
        if (editText == null) return;
        editText.setFocusable(focusable);
        if (!focusable) {
            editText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    performClick();
                }
            });
        }
    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        if (editText != null) editText.setFocusableInTouchMode(focusableInTouchMode);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus asked of the row goes to the field, so the cursor lands there; the superclass
        // handles the request only before init has run.
        return editText != null ? editText.requestFocus(direction, previouslyFocusedRect) : super.requestFocus(direction, previouslyFocusedRect);
    }
}
