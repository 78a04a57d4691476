/*
 * Builds an alert dialog with two stacked edit fields: a name and a second field whose hint and
 * input type come from the setters. onCreateDialog reads mIndexUnitHint and mWeight only when the
 * dialog is created, so the setters have to be called before show. OK passes both trimmed texts to
 * the listener. Cancel, or OK with an empty name, closes the dialog with no callback.
 */
package me.tallaro.android.secretaries.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import me.tallaro.android.secretaries.R;

/**
 * Adds an index: a name and a second field, the unit, or the weight (digits only) when
 * setEditWeihtCondition(true). OK with a name hands both texts to the listener.
 */
public class AddTaskIndexDialog extends DialogFragment {

    private String mIndexUnitHint;
    private boolean mWeight;
    private DialogOKButtonClickListener mListener;

    public void setIndexUnitHint(String hint) {
        mIndexUnitHint = hint;
    }

    public void setEditWeihtCondition(boolean weight) {
        mWeight = weight;
    }

    public void setOnOKButtonClickListener(DialogOKButtonClickListener listener) {
        mListener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "AddTaskIndexDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(getActivity());
        name.setHint(R.string.input_index_name);
        final EditText second = new EditText(getActivity());
        // A null or empty custom hint falls back to the default unit hint resource.
        second.setHint(TextUtils.isEmpty(mIndexUnitHint) ? getString(R.string.input_index_unit) : mIndexUnitHint);
        if (mWeight) {
            // TYPE_CLASS_NUMBER without flags accepts digits only, with no sign and no decimal
            // point.
            second.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        layout.addView(name);
        layout.addView(second);
        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String indexName = name.getText().toString().trim();
                        // The name is trimmed first, so a name of only spaces counts as empty and
                        // the dialog closes silently. The second field may be empty and is then
                        // passed as "".
                        if (mListener != null && !TextUtils.isEmpty(indexName)) {
                            mListener.onConfirm(indexName, second.getText().toString().trim());
                        }
                    }
                })
                .create();
    }

    public interface DialogOKButtonClickListener {
        void onConfirm(String name, String unit);
    }
}
