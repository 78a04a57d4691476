/*
 * setData copies the strings into mData. onCreateDialog wraps a ListView over mData, through an
 * ArrayAdapter, in an AlertDialog with no buttons. Item taps are forwarded to the listener with
 * their position.
 */
package me.tallaro.android.secretaries.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices (add staff, file actions, idea types...) shown as a dialog; a tap hands the
 * position to the listener, which closes the dialog.
 */
public class SelectAddStaffDialog extends DialogFragment {

    private final List<String> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public void setData(List<String> data) {
        // Clearing first makes each call replace the earlier items. Null leaves the list empty.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
    }

    public void setOnItemClick(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "SelectAddStaffDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        // The adapter is built from mData when the dialog is created, so setData has to be called
        // before show.
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, mData));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    // The dialog does not dismiss itself on a tap.
                    mOnItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // No buttons are added; the list is the dialog's only content.
        return new AlertDialog.Builder(getActivity()).setView(listView).create();
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
