/*
 * Shows an AlertDialog whose texts travel in the fragment's arguments, so they come back when the
 * system re-creates it, while the two listeners are plain fields set after construction and are
 * lost then. onCreateDialog adds the title and each button only when its text is non-empty, so a
 * missing button text leaves that button out. The chained setters return the fragment, so it can
 * be built, given listeners and shown in one expression.
 */
package me.tallaro.android.base.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * The common question dialog: an optional title, a message, an assist (left) button and a
 * primary (right) button, each with its listener. Either button closes the dialog.
 */
public class CmDialogFragment extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_ASSIST = "assist";
    private static final String KEY_PRIMARY = "primary";

    private OnPrimaryClickListener onPrimaryClickListener;
    private OnAssistClickListener onAssistClickListener;

    /**
     * Any text may be null; a null title, assist or primary text leaves that part out of the
     * dialog.
     */
    public static CmDialogFragment getInstance(String title, String content, String assist, String primary) {
        CmDialogFragment fragment = new CmDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_CONTENT, content);
        args.putString(KEY_ASSIST, assist);
        args.putString(KEY_PRIMARY, primary);
        fragment.setArguments(args);
        return fragment;
    }

    /** A message with a single button. */
    public static CmDialogFragment getInstance(String content, String primary) {
        return getInstance(null, content, null, primary);
    }

    /** A message with the single button "确定". */
    public static CmDialogFragment getInstance(String content) {
        return getInstance(null, content, null, "确定");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Falls back to an empty Bundle so every getString below returns null instead of failing.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        String title = args.getString(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(args.getString(KEY_CONTENT));
        String assist = args.getString(KEY_ASSIST);
        if (!TextUtils.isEmpty(assist)) {
            // AlertDialog closes itself after a button's listener runs, so the lambdas only
            // forward the click; with no listener set the button just closes.
            builder.setNegativeButton(assist, (dialog, which) -> {
                if (onAssistClickListener != null) {
                    onAssistClickListener.onAssistClick();
                }
            });
        }
        String primary = args.getString(KEY_PRIMARY);
        if (!TextUtils.isEmpty(primary)) {
            builder.setPositiveButton(primary, (dialog, which) -> {
                if (onPrimaryClickListener != null) {
                    onPrimaryClickListener.onPrimaryClick();
                }
            });
        }
        return builder.create();
    }

    public void setOnPrimaryClickListener(OnPrimaryClickListener listener) {
        onPrimaryClickListener = listener;
    }

    public void setOnAssistClickListener(OnAssistClickListener listener) {
        onAssistClickListener = listener;
    }

    /**
     * Same as the setter but returns this, e.g. getInstance(content).setOnPrimaryListener(l) in
     * one chain.
     */
    public CmDialogFragment setOnPrimaryListener(OnPrimaryClickListener listener) {
        setOnPrimaryClickListener(listener);
        return this;
    }

    public CmDialogFragment setOnAssistListener(OnAssistClickListener listener) {
        setOnAssistClickListener(listener);
        return this;
    }

    public interface OnPrimaryClickListener {
        void onPrimaryClick();
    }

    public interface OnAssistClickListener {
        void onAssistClick();
    }
}
