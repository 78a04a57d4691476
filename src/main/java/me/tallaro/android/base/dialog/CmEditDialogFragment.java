/*
 * Shows an AlertDialog holding an EditText, set up through Builder, which writes straight into the
 * fragment's fields instead of its arguments. The positive button gets no listener at build time
 * and receives its own once the dialog is shown, so a refused empty input leaves the dialog open;
 * confirm trims the text, passes it to the listener and closes. onStart then sizes the window from
 * a width ratio or a side margin.
 */
package me.tallaro.android.base.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.base.widget.ToastUtils;

/**
 * The common input dialog: a title, an input with a hint (and a length limit), a cancel button and
 * a confirm button. Confirm hands the input to the listener and closes; an empty input is refused.
 * Built with Builder.
 */
public class CmEditDialogFragment extends DialogFragment {

    private String title;
    private String hint;
    private String content;
    /**
     * The button texts default to cancel and confirm until a Builder setter replaces them.
     */
    private String assistText = "取消";
    private String primaryText = "确定";
    /**
     * For this field and the three after it, 0 (the default) or less means no length limit, no
     * minimum input height and no width change.
     */
    private int maxLength;
    private int inputHeight;
    private float widthRatio;
    private int horizontalMargin;
    private OnClickListener onClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost the texts and the listener its caller
        // gave it, so confirm could pass the input to no one; it closes instead.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        input.setHint(hint);
        if (content != null) {
            input.setText(content);
            // Puts the cursor after the preset text so typing continues it.
            input.setSelection(content.length());
        }
        if (maxLength > 0) {
            // LengthFilter cuts typed or pasted text at maxLength chars, e.g. 10 with 12 pasted
            // keeps the first 10.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (inputHeight > 0) {
            input.setMinHeight(inputHeight);
        }
        FrameLayout frame = new FrameLayout(getActivity());
        int pad = AutoLayoutUtils.scale(40);
        // Side padding of scale(40) and half of it on top; integer division rounds down, so a
        // scaled 41 gives 20.
        frame.setPadding(pad, pad / 2, pad, 0);
        frame.addView(input, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(frame);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setNegativeButton(assistText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (onClickListener != null) {
                    onClickListener.onAssistClick();
                }
            }
        });
        // A null listener keeps AlertDialog from wiring its own auto-closing click; the real one
        // is set after show.
        builder.setPositiveButton(primaryText, null);
        final AlertDialog dialog = builder.create();
        // getButton returns the button only once the dialog is shown, hence the show listener;
        // this click replaces the default one and decides itself whether to dismiss.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                // The hint doubles as the prompt for empty input, with a default prompt when there
                // is no hint; the early return keeps the dialog open.
                ToastUtils.show(getActivity(), TextUtils.isEmpty(hint) ? "请输入内容" : hint);
                return;
            }
            if (onClickListener != null) {
                onClickListener.onPrimaryClick(text);
            }
            // Closed only after a non-empty input was handed on.
            dismiss();
        }));
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog takes the given share of the screen's width.
        if (widthRatio > 0 && getDialog() != null && getDialog().getWindow() != null) {
            // E.g. a 1080 px wide screen and a ratio of 0.8 give 864 px; the cast drops any
            // fraction.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * widthRatio);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A margin (design units) on both sides narrows the dialog.
        if (horizontalMargin > 0 && getDialog() != null && getDialog().getWindow() != null) {
            // A margin scaled to s px on a 1080 px screen gives 1080 - 2s. This block runs after
            // the ratio block, so when both are set the margin's width is the one kept.
            int width = getResources().getDisplayMetrics().widthPixels - 2 * AutoLayoutUtils.scale(horizontalMargin);
            getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(OnClickListener listener) {
        onClickListener = listener;
    }

    public interface OnClickListener {
        void onPrimaryClick(String content);

        void onAssistClick();
    }

    public static class Builder {
        /**
         * One fragment per Builder: every setter writes into it and build() returns that same
         * instance, so building twice gives one fragment.
         */
        private final CmEditDialogFragment fragment = new CmEditDialogFragment();

        public Builder setTitle(String title) {
            fragment.title = title;
            return this;
        }

        public Builder setHint(String hint) {
            fragment.hint = hint;
            return this;
        }

        public Builder setContent(String content) {
            fragment.content = content;
            return this;
        }

        /**
         * Writes the title field, since the dialog has no separate message line.
         */
        public Builder setMessage(String message) {
            fragment.title = message;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            fragment.maxLength = maxLength;
            return this;
        }

        public Builder setAssistText(String text) {
            fragment.assistText = text;
            return this;
        }

        /**
         * setCancelText, setNegativeText, setAssistButton and setNegativeButton all end in
         * setAssistText, and the several primary names below all end in setPrimaryText; each
         * returns this for chaining.
         */
        public Builder setCancelText(String text) {
            return setAssistText(text);
        }

        public Builder setNegativeText(String text) {
            return setAssistText(text);
        }

        public Builder setPrimaryText(String text) {
            fragment.primaryText = text;
            return this;
        }

        public Builder setConfirmText(String text) {
            return setPrimaryText(text);
        }

        public Builder setOkText(String text) {
            return setPrimaryText(text);
        }

        public Builder setPositiveText(String text) {
            return setPrimaryText(text);
        }

        public Builder setPositiveButton(String text) {
            return setPrimaryText(text);
        }

        public Builder setPrimaryButton(String text) {
            return setPrimaryText(text);
        }

        public Builder setAssistButton(String text) {
            return setAssistText(text);
        }

        public Builder setNegativeButton(String text) {
            return setAssistText(text);
        }

        /** The share of the screen's width, like setWidthRatio. */
        public Builder setDimAmount(float ratio) {
            return setWidthRatio(ratio);
        }

        /** Design units left free on each side of the dialog. */
        public Builder setHorizontalMargin(int margin) {
            fragment.horizontalMargin = margin;
            return this;
        }

        /** The longest input, like setMaxLength. */
        public Builder setMaxWidth(int length) {
            return setMaxLength(length);
        }

        /**
         * setMinHeight, setHeight and setEditHeight all set the input's minimum height in pixels
         * through setInputHeight.
         */
        public Builder setMinHeight(int height) {
            return setInputHeight(height);
        }

        public Builder setHeight(int height) {
            return setInputHeight(height);
        }

        public Builder setInputHeight(int height) {
            fragment.inputHeight = height;
            return this;
        }

        public Builder setEditHeight(int height) {
            return setInputHeight(height);
        }

        public Builder setWidthRatio(float ratio) {
            fragment.widthRatio = ratio;
            return this;
        }

        public Builder setWidthPercent(float ratio) {
            return setWidthRatio(ratio);
        }

        /**
         * Returns the set-up fragment; the caller still sets the listener and shows it.
         */
        public CmEditDialogFragment build() {
            return fragment;
        }
    }
}
