/*
 * Builds an AlertDialog around a 24-hour TimePicker seeded from mHour and mMinute. The OK button
 * copies the picker's values back into those fields and passes them to the listener, while Cancel
 * just closes. onCreateDialog reads the fields once, so the setters only take effect if they are
 * called before the dialog is created.
 */
package me.tallaro.android.secretaries.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.TimePicker;

/**
 * Picks an hour and a minute (24-hour clock); OK hands both to the listener.
 */
public class SelectTimeDialog extends DialogFragment {

    /**
     * Unset fields stay 0, so the picker then opens at 00:00; TimePicker works with hours 0–23 and
     * minutes 0–59.
     */
    private int mHour;
    private int mMinute;
    private DialogOKButtonClickListener mListener;

    public void setHour(int hour) {
        mHour = hour;
    }

    public void setMinute(int minute) {
        mMinute = minute;
    }

    public void setOnOKButtonClickListener(DialogOKButtonClickListener listener) {
        mListener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "SelectTimeDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TimePicker picker = new TimePicker(getActivity());
        picker.setIs24HourView(true);
        picker.setCurrentHour(mHour);
        picker.setCurrentMinute(mMinute);
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored back so the fields hold the last confirmed time; with no listener
                        // the choice is kept here and reported to nobody.
                        mHour = picker.getCurrentHour();
                        mMinute = picker.getCurrentMinute();
                        if (mListener != null) {
                            mListener.onConfirm(mHour, mMinute);
                        }
                    }
                })
                .create();
    }

    public interface DialogOKButtonClickListener {
        void onConfirm(int hour, int minute);
    }
}
