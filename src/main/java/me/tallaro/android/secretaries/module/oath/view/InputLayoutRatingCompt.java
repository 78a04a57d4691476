/*
 * Builds a titled input row for ratings: a title label with an optional hint icon, a text field,
 * an optional right icon and two baselines whose look follows the field's focus. init inflates the
 * layout, reads the styled attributes, applies them to the field and title, then installs
 * listeners; the public setters later change the same views. Text edits reach at most one outside
 * TextWatcher through a relay, and clicks on either the field or the whole row reach one
 * OnClickCallback. The title baseline shows only while the title holds non-blank text, and this is
 * rechecked after every title change.
 */
package me.tallaro.android.secretaries.module.oath.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.android.secretaries.R;

/**
 * @descrpition 评分输入控件
 */
public class InputLayoutRatingCompt extends AutoFrameLayout {

    private static final int DEFAULT_MARGIN_SIZE = 20;

    private EditText editText;

    /**
     * Read from the maxLength attribute; -1, the default, means no length filter is installed.
     */
    private int maxLength;
    private int textSize;

    private ColorStateList textColorHint;


    private ImageView ivRight;


    private TextView tvName;


    private TextWatcher textWatcher;


    /**
     * When true, init shows the right icon and makes the field unfocusable, so a tap on it goes to
     * the click callback instead of starting text entry.
     */
    private boolean clearToggleEnable = false;

    /**
     * Whether the title carries the hint drawable on its right; chageShowLimitLabel can change it
     * after construction.
     */
    private boolean showLimitLabel = false;


    /**
     * Receives clicks from both the field and the row; while null, clicks are ignored.
     */
    private OnClickCallback onClickCallback;
    private View baseLineTitle;
    private View baseLineContent;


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



    /**
     * The layout must be added before the findViewById calls, because the child views exist only
     * after addView.
     */
    private void init(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_input_layout_rating, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.BOTTOM;
        addView(view, lp);
        TypedArray arrs = context.obtainStyledAttributes(attrs, R.styleable.InputLayoutRatingCompt);

        // Holds the inputType attribute's value; -1 means the attribute was not given, and the
        // field then keeps the input type from its layout.
        final int inputBottomMarginSize = arrs.getInt(R.styleable.InputLayoutRatingCompt_inputType, -1);
        ColorStateList textColor = arrs.getColorStateList(R.styleable.InputLayoutRatingCompt_textColor);
        textColorHint = arrs.getColorStateList(R.styleable.InputLayoutRatingCompt_textColorHint);
        // The 15 pixel default is never applied, because the size is set on the field only when
        // hasTextSize shows the attribute was given.
        textSize = arrs.getDimensionPixelSize(R.styleable.InputLayoutRatingCompt_textSize, 15);
        boolean hasTextSize = arrs.hasValue(R.styleable.InputLayoutRatingCompt_textSize);
        final int inputMaxLines = arrs.getInt(R.styleable.InputLayoutRatingCompt_maxLines, -1);
        final String title = arrs.getString(R.styleable.InputLayoutRatingCompt_name);


        final String hint = arrs.getString(R.styleable.InputLayoutRatingCompt_hint);

        final String content = arrs.getString(R.styleable.InputLayoutRatingCompt_text);
        arrs.getInt(R.styleable.InputLayoutRatingCompt_margin, DEFAULT_MARGIN_SIZE);
        maxLength = arrs.getInteger(R.styleable.InputLayoutRatingCompt_maxLength, -1);

        clearToggleEnable = arrs.getBoolean(R.styleable.InputLayoutRatingCompt_clearToggleEnable, false);
        showLimitLabel = arrs.getBoolean(R.styleable.InputLayoutRatingCompt_showLimitLabel, false);
        // Every attribute is read before recycle, since the TypedArray must not be used after it.
        arrs.recycle();

        editText = (EditText) findViewById(R.id.edt_content);
        baseLineTitle = findViewById(R.id.base_line_title);
        baseLineContent = findViewById(R.id.base_line_content);
        tvName = (TextView) findViewById(R.id.tv_title);
        ivRight = (ImageView) findViewById(R.id.iv_right);

        tvName.setText(title);
        // Runs right after the title is set, so the title baseline matches the initial title.
        visibilityBaseLineTitle();
        editText.setOnFocusChangeListener(new FocusBaselineListener());
        if (inputBottomMarginSize != -1) {
            editText.setInputType(inputBottomMarginSize);
        }
        if (textColor != null) editText.setTextColor(textColor);
        if (textColorHint != null) editText.setHintTextColor(textColorHint);
        // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
        // second time.
        if (hasTextSize) editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (inputMaxLines > -1) {
            editText.setMaxLines(inputMaxLines);
        }
        if (showLimitLabel) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_rating_tishi);
            // setCompoundDrawables uses the drawable's own bounds, so they are set first to its
            // minimum size; with empty bounds it would draw nothing.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);

        } else {
            tvName.setCompoundDrawables(null, null, null, null);

        }
        if(clearToggleEnable){
            ivRight.setVisibility(VISIBLE);
            editText.setFocusable(false);
            editText.setFocusableInTouchMode(false);
        }

        // For example, maxLength 10 installs a LengthFilter that cuts typed or pasted text at 10
        // characters; the new array replaces any filters the field already had.
        if (maxLength != -1) {
            InputFilter[] filters = new InputFilter[1];
            filters[0] = new InputFilter.LengthFilter(maxLength);
            editText.setFilters(filters);
        }
        if (hint != null) {
            editText.setHint(hint);
        }
        // The initial text is set before the relay is added, so this first setText never reaches
        // the outside watcher.
        editText.setText(content);
        editText.addTextChangedListener(new TextWatcherRelay());
        // The field and the row both forward to the same callback with the view that was clicked,
        // so the receiver can tell the two apart.
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               if(onClickCallback != null){
                   onClickCallback.onClick(v);
               }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickCallback != null){
                    onClickCallback.onClick(v);
                }
            }
        });
    }

    private void visibilityBaseLineTitle(){
        // Trimming means a title of only spaces counts as empty; for example, "  " hides the
        // baseline.
        final boolean isEmpty = TextUtils.isEmpty(tvName.getText().toString().trim());
        baseLineTitle.setVisibility(isEmpty?GONE:VISIBLE);
    }

    public String getText() {
        return editText.getText().toString().trim();
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Text set here goes through the installed relay, so, unlike the initial content, the outside
     * watcher sees it.
     */
    public void setText(String text) {
        editText.setText(text);
    }
    public void setText(int strId) {
        editText.setText(getResources().getString(strId));
    }


    /**
     * Makes the icon visible whatever its earlier state, then sets its image.
     */
    public void setRightIcon(int rightIconId) {
        ivRight.setVisibility(VISIBLE);
        ivRight.setImageResource(rightIconId);
    }

    public void setTitleText(String text) {
        tvName.setText(text);
        visibilityBaseLineTitle();
    }
    public void setTitleText(int stringId) {
        tvName.setText(getResources().getString(stringId));
        visibilityBaseLineTitle();
    }

    public void setTextHint(String hint) {
        editText.setHint(hint);
    }

    public void setTextHint(int stringId) {
        editText.setHint(getResources().getString(stringId));
    }

    /**
     * Repeats init's label branch so the hint icon can be turned on or off after construction.
     */
    public void chageShowLimitLabel(boolean showLimitLabel) {
        this.showLimitLabel = showLimitLabel;
        if (showLimitLabel) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_rating_tishi);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvName.setCompoundDrawables(null, null, drawable, null);

        } else {
            tvName.setCompoundDrawables(null, null, null, null);

        }
    }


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
     * Keeps only one watcher; a second call replaces the first rather than adding to it.
     */
    public void addTextChangedListener(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    private class TextWatcherRelay implements TextWatcher {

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

        @Override
        public void afterTextChanged(Editable s) {
            if (textWatcher != null) {
                textWatcher.afterTextChanged(s);
            }
        }
    }


    private class FocusBaselineListener implements OnFocusChangeListener{
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            boolean caseState = false;
            if (editText.getText().toString().length() >= 1){
                caseState = true;
            }


            // Both baselines switch together between the activated and default drawables as the
            // field gains or loses focus.
            if (hasFocus) {
                baseLineTitle.setBackgroundResource(R.drawable.drawable_baseline_activated);
                baseLineContent.setBackgroundResource(R.drawable.drawable_baseline_activated);
            } else {
                baseLineTitle.setBackgroundResource(R.drawable.drawable_baseline_default);
                baseLineContent.setBackgroundResource(R.drawable.drawable_baseline_default);
            }
        }
    }
    /**
     * The callback is read at click time, so it may be set or replaced at any time after
     * construction.
     */
    public void setOnClickCallback(OnClickCallback onClickCallback){
        this.onClickCallback = onClickCallback;
    }
    public interface OnClickCallback{
        void onClick(View view);
    }
}
