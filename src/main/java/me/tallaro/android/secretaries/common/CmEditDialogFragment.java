/*
 * Builder writes its values straight into one new fragment's fields, which later steps read.
 * onCreateDialog stacks the input field from getContent and a tip line in a padded vertical frame
 * and wraps them in an AlertDialog. The button handlers are attached only once the dialog shows,
 * so neither button closes the dialog on its own. The input field is made once and kept, and it is
 * moved into the new frame each time the dialog is built.
 */
package me.tallaro.android.secretaries.common;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The common input dialog: a title, an input with a hint (and a length limit), an optional tip
 * line, a cancel (assist) button and a confirm (primary) button. Cancel closes the dialog; confirm
 * calls the listener, which reads the input through getContent() and closes the dialog itself.
 * Built with Builder.
 */
public class CmEditDialogFragment extends DialogFragment {

    private String title;
    private String hint;
    private String content;
    /**
     * Default button labels, kept unless the Builder sets others.
     */
    private String assistText = "取消";
    private String primaryText = "确定";
    /**
     * 0 or less means the input gets no length filter.
     */
    private int maxLength;
    /**
     * Takes a View visibility constant; the tip stays hidden unless the Builder sets VISIBLE.
     */
    private int tipVisibility = View.GONE;
    /**
     * Made on the first getContent call and kept, so the text typed so far is still there when the
     * same fragment builds its dialog again.
     */
    private EditText input;
    private OnPrimaryClickListener onPrimaryClickListener;
    private OnAssistClickListener onAssistClickListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, the dialog has lost the texts and the listeners its caller
        // gave it, so confirm could pass the input to no one; it closes instead.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout frame = new LinearLayout(getActivity());
        frame.setOrientation(LinearLayout.VERTICAL);
        // 20dp converted to pixels, e.g. density 2.0 gives 40px at the sides and 20px at the top.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        frame.setPadding(pad, pad / 2, pad, 0);
        if (getContent().getParent() != null) { // shown again: the kept field leaves the old dialog's frame
            ((ViewGroup) getContent().getParent()).removeView(getContent());
        }
        frame.addView(getContent(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView tip = new TextView(getActivity());
        // The tip line shows the same text as the input's hint.
        tip.setText(hint);
        tip.setVisibility(tipVisibility);
        frame.addView(tip);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setView(frame);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // Both buttons get null listeners here; the real ones are set in the show listener, which
        // stops the AlertDialog from closing on every click.
        builder.setNegativeButton(assistText, null);
        builder.setPositiveButton(primaryText, null);
        final AlertDialog dialog = builder.create();
        // getButton only returns the buttons once the dialog exists and is shown, which is why the
        // handlers are attached here.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {
                if (onAssistClickListener != null) {
                    onAssistClickListener.onAssistClick();
                }
                // Cancel always closes, after its listener, if any, has run.
                dismiss();
            });
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                // With a listener set, confirm leaves the dialog open until the listener dismisses
                // it; without one, confirm just closes.
                if (onPrimaryClickListener != null) {
                    onPrimaryClickListener.onPrimaryClick();
                } else {
                    dismiss();
                }
            });
        });
        return dialog;
    }

    /** The input field; the listener reads what the user typed from it. */
    public EditText getContent() {
        // Built on the first call from hint, content and maxLength as they are then; needs
        // getActivity() to be non-null at that moment.
        if (input == null) {
            input = new EditText(getActivity());
            input.setHint(hint);
            if (content != null) {
                input.setText(content);
                // Places the cursor after the prefilled text.
                input.setSelection(content.length());
            }
            if (maxLength > 0) {
                // e.g. maxLength 10 stops typing past 10 characters; this replaces any filters the
                // field already had.
                input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
        }
        return input;
    }

    public void setOnPrimaryClickListener(OnPrimaryClickListener listener) {
        onPrimaryClickListener = listener;
    }

    public void setOnAssistClickListener(OnAssistClickListener listener) {
        onAssistClickListener = listener;
    }

    public interface OnPrimaryClickListener {
        void onPrimaryClick();
    }

    public interface OnAssistClickListener {
        void onAssistClick();
    }

    public static class Builder {
        /**
         * One Builder wraps exactly one fragment; build returns that same instance each time it is
         * called.
         */
        private final CmEditDialogFragment fragment = new CmEditDialogFragment();

        public Builder setTitle(String title) {
            fragment.title = title;
            return this;
        }

        /**
         * This and the other short or renamed methods below only forward to the matching set
         * method.
         */
        public Builder title(String title) {
            return setTitle(title);
        }

        public Builder setHint(String hint) {
            fragment.hint = hint;
            return this;
        }

        public Builder hint(String hint) {
            return setHint(hint);
        }

        public Builder setContent(String content) {
            fragment.content = content;
            return this;
        }

        public Builder content(String content) {
            return setContent(content);
        }

        public Builder setText(String content) {
            return setContent(content);
        }

        public Builder setMaxLength(int maxLength) {
            fragment.maxLength = maxLength;
            return this;
        }

        public Builder maxLength(int maxLength) {
            return setMaxLength(maxLength);
        }

        public Builder setTipVisibility(int visibility) {
            fragment.tipVisibility = visibility;
            return this;
        }

        public Builder setAssistText(String text) {
            fragment.assistText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            return setAssistText(text);
        }

        public Builder setNegativeText(String text) {
            return setAssistText(text);
        }

        public Builder setSecondaryText(String text) {
            return setAssistText(text);
        }

        public Builder cancel(String text) {
            return setAssistText(text);
        }

        public Builder cancelText(String text) {
            return setAssistText(text);
        }

        public Builder setPrimaryText(String text) {
            fragment.primaryText = text;
            return this;
        }

        public Builder setPositiveText(String text) {
            return setPrimaryText(text);
        }

        public Builder setConfirmText(String text) {
            return setPrimaryText(text);
        }

        public Builder setOkText(String text) {
            return setPrimaryText(text);
        }

        public Builder ok(String text) {
            return setPrimaryText(text);
        }

        public Builder confirmText(String text) {
            return setPrimaryText(text);
        }

        /**
         * Returns the fragment with no copy; the click listeners are set on the returned fragment.
         */
        public CmEditDialogFragment build() {
            return fragment;
        }
    }
}
