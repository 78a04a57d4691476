/*
 * A settings-style row with a title on the left, then either an editable field or a read-only
 * center text, plus optional right text, arrow and divider. The constructor inflates the layout,
 * reads the XML attributes into the flag fields and applies them to the child views in one pass;
 * no other method reads those flags. The public setters then change the stored child views
 * directly, rebuilding or editing their RelativeLayout params and scaling sizes through
 * AutoLayoutUtils. Callers read the input back through the trimmed getters or attach their own
 * TextWatcher.
 */
package me.tallaro.android.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import me.tallaro.android.base.R;
import me.tallaro.android.base.utils.NameIconUtils;
import me.tallaro.android.base.utils.PhoneInputUtils;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

public class ItemFunctionInputCompt extends AutoFrameLayout {
    private AppCompatTextView tvTitle = null;
    private ClearEditText etValue = null;
    private AppCompatTextView tvCenter = null;
    private CircleImageView ivCenter = null;
    private AppCompatTextView tvRight = null;
    private AppCompatImageView ivRight = null;
    private AppCompatTextView tvCenterIcon = null;
    private View divider = null;
    /**
     * Values read from the XML attributes in initView; they only shape the initial state of the
     * child views.
     */
    private String itemTitle = null;
    private String inputHint = null;
    private boolean isShowRightArrow;
    private boolean isShowDivider;
    private boolean isCanInput;
    private boolean isShowIcon;
    private int iconRes;
    private boolean isNumberType;
    private boolean isPasswordType;
    private boolean isInputPhone;
    private int inputLength;
    private boolean isShowClearIcon;
    private boolean isShowEyeIcon;
    private boolean isFocus;
    private boolean passIsVisible;

    public ItemFunctionInputCompt(Context context) {
        // With null attrs, obtainStyledAttributes returns no values, so every attribute in
        // initView falls back to its default.
        this(context, null);
    }

    public ItemFunctionInputCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        // The layout must be inflated before the child lookups below, or none of them would find
        // its view.
        inflate(getContext(), R.layout.item_function_input, this);
        setBackgroundResource(R.drawable.bg_click_default);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ItemFunctionInputCompt);
        itemTitle = typedArray.getString(R.styleable.ItemFunctionInputCompt_itemTitle);
        inputHint = typedArray.getString(R.styleable.ItemFunctionInputCompt_inputHint);

        // Defaults when the attribute is absent: the arrow and divider are shown, input and the
        // title icon are off, and the length limit is 200.
        isShowRightArrow = typedArray.getBoolean(R.styleable.ItemFunctionInputCompt_isShowRightArrow, true);
        isShowDivider = typedArray.getBoolean(R.styleable.ItemFunctionInputCompt_isShowDivider, true);
        isCanInput = typedArray.getBoolean(R.styleable.ItemFunctionInputCompt_isCanInput, false);
        iconRes = typedArray.getResourceId(R.styleable.ItemFunctionInputCompt_iconRes, R.mipmap.ic_app_emoj);
        isShowIcon = typedArray.getBoolean(R.styleable.ItemFunctionInputCompt_isShowIcon, false);

        isNumberType = typedArray.getBoolean(R.styleable.ItemFunctionInputCompt_isNumberType, false);
        isPasswordType = typedArray.getBoolean(R.styleable.ItemFunctionInputCompt_isPasswordType, false);
        inputLength = typedArray.getInteger(R.styleable.ItemFunctionInputCompt_inputLength, 200);
        isInputPhone = typedArray.getBoolean(R.styleable.ItemFunctionInputCompt_isInputPhone, false);
        isShowClearIcon = typedArray.getBoolean(R.styleable.ItemFunctionInputCompt_isShowCLearIcon, false);
        isShowEyeIcon = typedArray.getBoolean(R.styleable.ItemFunctionInputCompt_isShowEyeIcon, false);

        // All values are copied out first, because the TypedArray must not be read after recycle.
        typedArray.recycle();

        tvTitle = (AppCompatTextView) getView(R.id.tv_title);
        etValue = (ClearEditText) getView(R.id.et_value);
        tvCenter = (AppCompatTextView) getView(R.id.tv_center);
        ivCenter = (CircleImageView) getView(R.id.iv_center);
        tvRight = (AppCompatTextView) getView(R.id.tv_right);
        ivRight = (AppCompatImageView) getView(R.id.iv_right);
        divider = getView(R.id.divider);
        tvCenterIcon = (AppCompatTextView) getView(R.id.tv_center_icon);

        tvTitle.setText(itemTitle);
        // The drawable is loaded even when the icon is off; it is attached on the title's left
        // side only when isShowIcon is true.
        Drawable drawable = ContextCompat.getDrawable(getContext(), iconRes);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(isShowIcon ? drawable : null, null, null, null);

        etValue.setHint(inputHint);
        tvCenter.setHint(inputHint);
        tvCenter.setHintTextColor(ContextCompat.getColor(getContext(), R.color.txt_cccccc));
        tvCenter.setTextColor(ContextCompat.getColor(getContext(), R.color.txt_999999));
        // Caps the typed length; the phone branch below replaces this whole filter array.
        etValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputLength)});

        // INVISIBLE keeps the arrow's and divider's space so the row keeps its shape, while GONE
        // removes the edit field from layout entirely.
        ivRight.setVisibility(isShowRightArrow ? View.VISIBLE : View.INVISIBLE);
        divider.setVisibility(isShowDivider ? View.VISIBLE : View.INVISIBLE);
        etValue.setVisibility(isCanInput ? View.VISIBLE : View.GONE);
        // An editable row uses etValue, and a read-only row shows tvCenter in its place.
        if (!isCanInput) {
            tvCenter.setVisibility(View.VISIBLE);
        }
        // The three type flags are applied in order and each setInputType call overrides the one
        // before, so phone wins over password, which wins over number.
        if (isNumberType) {
            etValue.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        if (isPasswordType) {
            etValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // only letters and digits are allowed in the password
                    try {
                        String str = s.toString();
                        // Every character of the text is examined; the first disallowed one is
                        // removed.
                        for (int i = 0; i < str.length(); i++) {
                            char aChar = str.charAt(i);
                            // Accepts only the ASCII ranges '0'-'9', 'A'-'Z' and 'a'-'z'.
                            if (!(aChar >= 48 && aChar <= 57 || aChar >= 65 && aChar <= 90 || aChar >= 97 && aChar <= 122)) {
                                // Editing the Editable here calls this watcher again with the
                                // shortened text, which removes any remaining ones.
                                s.delete(i, i + 1);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // A failure is only printed, and the text is left as it was.
                        e.printStackTrace();
                    }
                }
            });
        }
        if (isInputPhone) {
            etValue.setInputType(InputType.TYPE_CLASS_PHONE);
            // A phone row is limited to 13 characters, and the inputLength attribute no longer
            // applies.
            etValue.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
            PhoneInputUtils.formatPhoneInput(etValue);
        }
    }

    /**
     * Switches tvCenter from the grey placeholder colour set in initView to colorPrimary_v2, so a
     * real value stands out from the hint.
     */
    public void setValueCenter(String content) {
        tvCenter.setVisibility(View.VISIBLE);
        tvCenter.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary_v2));
        tvCenter.setText(content);
    }

    public void setIconNameCenter(String name) {
        // A null or empty name leaves the icon text and visibility unchanged, keeping any earlier
        // value.
        if (!TextUtils.isEmpty(name)) {
            tvCenterIcon.setVisibility(VISIBLE);
            tvCenterIcon.setText(NameIconUtils.getIconText(name));
        }
    }

    public void setValueRight(String content) {
        // Null or empty content is ignored, so the label keeps any previous text and visibility.
        if (!TextUtils.isEmpty(content)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(content);
        }
    }

    public void setValueRightNoArrow(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(content);
            // Also shrinks the arrow so the text sits at the right edge.
            setImgRightWidth1px();
        }
    }

    public void setCenterMarginLeft(int left) {
        // Fresh params replace the existing ones, so any rules from the layout XML are lost; the
        // vertical centring and placement right of the title are added again below.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // left is in design units and is scaled to pixels; the text size is likewise set to 30
        // design units in pixels.
        layoutParams.setMargins(AutoLayoutUtils.scaleWidth(left), 0, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_title);
        tvCenter.setLayoutParams(layoutParams);
        tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleTextSize(30));
    }

    public void setEditTextMarginLeft(int left) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Same rebuild as setCenterMarginLeft, with an extra scaled 30-unit right margin that
        // keeps the field off the right edge.
        layoutParams.setMargins(AutoLayoutUtils.scaleWidth(left), 0, AutoLayoutUtils.scaleWidth(30), 0);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.tv_title);
        etValue.setLayoutParams(layoutParams);
        etValue.setHintTextColor(ContextCompat.getColor(getContext(), R.color.txt_cccccc));
        etValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoLayoutUtils.scaleTextSize(30));
    }

    public void setImgRightWidth1px() {
        // The cast requires the arrow's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivRight.getLayoutParams();
        // A width of 1 pixel leaves the arrow practically invisible while keeping it in the
        // layout; the right text then gets scaled 30-unit right padding instead.
        layoutParams.width = 1;
        ivRight.setLayoutParams(layoutParams);
        tvRight.setPadding(0, 0, AutoLayoutUtils.scaleWidth(30), 0);
    }

    public void setEditTextMinHeight(int height) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) etValue.getLayoutParams();
        // height is in design units and is scaled to pixels before it is stored in the params.
        int h = AutoLayoutUtils.scaleHeight(height);
        layoutParams.height = h;
        etValue.setPadding(0, AutoLayoutUtils.scaleHeight(30), 0, AutoLayoutUtils.scaleHeight(30));
        // Top gravity with equal scaled top and bottom padding makes multi-line text start at the
        // top of the taller field.
        etValue.setGravity(Gravity.TOP);
    }

    public void setTitleInCenter() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        // Adds the rule to the title's existing params object rather than replacing it.
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
    }

    public View getDivider() {
        return divider;
    }

    public void setEditTextValue(String value) {
        etValue.setText(value);
    }

    public String getEditTextValue() {
        // Trimmed, so leading and trailing spaces never reach the caller.
        return etValue.getText().toString().trim();
    }

    public boolean isEditTextValueEmpty() {
        // Whitespace-only input counts as empty because the value is trimmed first.
        return TextUtils.isEmpty(getEditTextValue());
    }

    public String getTvCenterValue() {
        return tvCenter.getText().toString().trim();
    }

    public AppCompatEditText getEditText() {
        return etValue;
    }

    public void setEditTextTextChange(TextWatcher mTextWatcher) {
        // Adds the watcher alongside any already attached, such as the password filter, rather
        // than replacing it.
        etValue.addTextChangedListener(mTextWatcher);
    }

    public AppCompatImageView getIvRight() {
        return ivRight;
    }

    public AppCompatTextView getTvRight() {
        return tvRight;
    }
}
