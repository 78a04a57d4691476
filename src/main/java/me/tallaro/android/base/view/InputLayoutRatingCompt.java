/*
 * Wraps an inflated row made of a title, an edit field, a baseline, a right-hand icon and an
 * amount label inside a frame. init reads XML attributes once and applies them to these child
 * views; the public setters change the same views afterwards. Text changes reach an outside
 * watcher through TextWatcherDelegate. Clicks on the edit field or on the frame itself go to one
 * shared OnClickCallback. Focus changes swap the baseline's background, so the line looks active
 * while the field is being edited.
 */
package me.tallaro.android.base.view;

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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.widget.EmojiHiddenView;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;

public class InputLayoutRatingCompt extends AutoFrameLayout {

    private ColorStateList textColorHint;
    /**
     * -1 means no length limit was given, so no InputFilter is installed.
     */
    private int maxLength;

    private static final int DEFAULT_MARGIN_SIZE = 20;

    private EmojiHiddenView editText;
    private View baseLineContent;

    /**
     * Holds at most one outside watcher; TextWatcherDelegate reads this field on every change, so
     * a later addTextChangedListener call replaces the earlier one.
     */
    private TextWatcher textWatcher;

    private ImageView ivRight;
    /**
     * When set from XML, the right icon is shown and the edit field cannot take focus, so the row
     * acts like a button that reports taps through onClickCallback.
     */
    private boolean clearToggleEnable;
    private boolean showLimitLabel;
    private int textSize;
    private TextView tvMoney;
    private TextView tvName;
    /**
     * Shared by the edit-field and frame click listeners; while it is null, clicks are ignored.
     */
    private OnClickCallback onClickCallback;

    public InputLayoutRatingCompt(Context context) {
        super(context);
        init(context, null);
    }

    public InputLayoutRatingCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InputLayoutRatingCompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs)
    {


        // The layout is inflated without a parent, so its root's XML layout params are dropped and
        // the params built below are used instead.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_input_layout_editext, null);

        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // MATCH_PARENT in both directions combined with BOTTOM gravity fills the frame and anchors
        // the content to its bottom edge.
        frameLayoutParams.gravity = Gravity.BOTTOM;


        addView(inflate,frameLayoutParams);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InputLayoutRatingCompt);
        int inputType = typedArray.getInt(R.styleable.InputLayoutRatingCompt_inputType, 0);
        ColorStateList textColor = typedArray.getColorStateList(R.styleable.InputLayoutRatingCompt_textColor);
        textColorHint = typedArray.getColorStateList(R.styleable.InputLayoutRatingCompt_textColorHint);
        // The default of 15 is never applied to the field: the size is only set when hasTextSize
        // shows that the attribute was actually given.
        textSize = typedArray.getDimensionPixelSize(R.styleable.InputLayoutRatingCompt_textSize, 15);
        boolean hasTextSize = typedArray.hasValue(R.styleable.InputLayoutRatingCompt_textSize);
        // -1 is the "not given" marker, so setMaxLines is only called for a value of 0 or more.
        int maxLines = typedArray.getInt(R.styleable.InputLayoutRatingCompt_maxLines, -1);
        String name = typedArray.getString(R.styleable.InputLayoutRatingCompt_name);
        String hint = typedArray.getString(R.styleable.InputLayoutRatingCompt_hint);
        String text = typedArray.getString(R.styleable.InputLayoutRatingCompt_text);
        typedArray.getInt(R.styleable.InputLayoutRatingCompt_margin, DEFAULT_MARGIN_SIZE);
        maxLength = typedArray.getInteger(R.styleable.InputLayoutRatingCompt_maxLength, -1);
        clearToggleEnable = typedArray.getBoolean(R.styleable.InputLayoutRatingCompt_clearToggleEnable, false);
        showLimitLabel = typedArray.getBoolean(R.styleable.InputLayoutRatingCompt_showLimitLabel, false);
        typedArray.recycle();


        tvMoney = (TextView) findViewById(R.id.tv_money);

        editText = (EmojiHiddenView) findViewById(R.id.edt_content);
        baseLineContent = findViewById(R.id.base_line_content);
        tvName = (TextView) findViewById(R.id.tv_title);
        ivRight = (ImageView) findViewById(R.id.iv_right);

        tvName.setText(name);
        editText.setOnFocusChangeListener(new BaselineFocusListener());
        editText.setInputType(inputType);
        if (textColor != null) editText.setTextColor(textColor);
        if (textColorHint != null) editText.setHintTextColor(textColorHint);
        if (hasTextSize) editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (maxLines > -1) editText.setMaxLines(maxLines);

        // The same hint icon logic appears in chageShowLimitLabel; the bounds must be set because
        // setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws nothing without
        // them.
        if (showLimitLabel) {
            // 这个是 右 图标
            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_rating_tishi);
            // / 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, nav_up, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }

        if (clearToggleEnable) {
            ivRight.setVisibility(VISIBLE);
            // Focus is turned off on the inner field itself, not through this class's own
            // setFocusable override, so the field stays enabled but cannot be typed into.
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }

        if (maxLength != -1) {
            // Input beyond maxLength characters is cut off as it is typed; for example, with 11, a
            // twelfth digit is dropped.
            InputFilter[] inputFilters = {new InputFilter.LengthFilter(maxLength)};
            editText.setFilters(inputFilters);
        }

        if (hint != null) editText.setHint(hint);
        // Setting the text before the delegate is attached means the starting text does not reach
        // any outside watcher.
        editText.setText(text);

        editText.addTextChangedListener(new TextWatcherDelegate());
        // Both this listener and the one on the frame pass their own view to the callback, so a
        // receiver can tell a tap on the field apart from a tap on the surrounding row.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickCallback!=null) {
                    onClickCallback.onClick(v);
                }
            }
        });

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickCallback!=null) {
                    onClickCallback.onClick(v);
                }
            }
        });
    }


    public String getText() {
        // Returns the trimmed text, so input made only of spaces comes back as an empty string.
        return editText.getText().toString().trim();
    }

    public EditText getEditText(){
        return editText;
    }

    public void setText(String text) {
        editText.setText(text);
    }
    public void setText(int tv) {
        String text = getResources().getString(tv);
        editText.setText(text);
    }
    public void setRightIcon(int icon) {
        ivRight.setVisibility(VISIBLE);
        ivRight.setImageResource(icon);
    }

    public void setTitleText(String text) {
        tvName.setText(text);
    }

    public void setTitleText(int resource) {
        String text = getResources().getString(resource);
        tvName.setText(text);
    }


    public void setTextHint(String text) {
        editText.setHint(text);
    }


    public void setTextHint(int resource) {
        String text = getResources().getString(resource);
        editText.setHint(text);
    }


    /**
     * Repeats the attribute-time logic so the hint icon beside the title can be switched on or off
     * at runtime.
     */
    public void chageShowLimitLabel(boolean show) {
        showLimitLabel = show;
        if (showLimitLabel) {
            // 这个是 右 图标
            Drawable nav_up = getResources().getDrawable(R.mipmap.icon_rating_tishi);
            // / 这一步必须要做,否则不会显示.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, nav_up, null);
        } else {
            tvName.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setTvMoneyVisible(boolean visible) {
        // This null check allows layouts that have no tv_money view.
        if (tvMoney != null) {
            tvMoney.setVisibility(visible ? VISIBLE : GONE);
        }
    }


    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        // Toggles the inner field's enabled state rather than its focusability, so
        // setFocusable(false) also makes the field's text uneditable.
        editText.setEnabled(focusable);

    }

    @Override
    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        super.setFocusableInTouchMode(focusableInTouchMode);
        editText.setFocusableInTouchMode(focusableInTouchMode);
    }

    /**
     * This only changes the icon's visibility; unlike the XML attribute, it leaves the field's
     * focusability as it is.
     */
    public void setClearToggleEnable(boolean enable) {
        if (enable) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    public void setLineVisiable(boolean visiable) {
        baseLineContent.setVisibility(visiable ? VISIBLE : GONE);
    }

    public void addTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    public static interface OnClickCallback{
        public void onClick(View view);
    }

    /**
     * This delegate is attached once in init and forwards each callback to whatever watcher is
     * stored at that moment, or drops it when none is set.
     */
    private class TextWatcherDelegate implements android.text.TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (textWatcher != null)
                textWatcher.beforeTextChanged(s, start, count, after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (textWatcher != null) textWatcher.onTextChanged(s, start, before, count);

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (textWatcher != null) textWatcher.afterTextChanged(s);
        }
    }


    private class BaselineFocusListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            boolean gone = editText.getText().toString().length() >= 1;
            // Picks the activated baseline drawable while the field holds focus and the default
            // one once focus leaves.
            if (hasFocus) {
                baseLineContent.setBackgroundResource(R.drawable.drawable_baseline_activated);

            } else {
                baseLineContent.setBackgroundResource(R.drawable.drawable_baseline_default);
            }
        }
    }


}
