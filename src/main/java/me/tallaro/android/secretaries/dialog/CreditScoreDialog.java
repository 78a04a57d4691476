/*
 * Two show overloads set or clear the marker before showing, and onCreateDialog builds the message
 * from it. With a marker the dialog shows its title and dictum; without one it shows the fixed
 * rule texts. Both variants share the OK label and the fragment tag.
 */
package me.tallaro.android.secretaries.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.secretaries.forewarn.data.MarkerEntity;

/**
 * Explains how the credit score is made up (the rule behind the score circle and radar), or,
 * given a forewarning scene's marker, that scene's title and saying.
 */
public class CreditScoreDialog extends DialogFragment {

    private MarkerEntity marker;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The marker is read only here, when the dialog is created.
        if (marker != null) {
            return new AlertDialog.Builder(getActivity())
                    .setTitle(marker.getTitle())
                    .setMessage(marker.getDictum())
                    .setPositiveButton(R.string.credit_score_rule_ok_contact, null)
                    .create();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.credit_score_rule_title_contact)
                .setMessage(R.string.credit_score_rule_contact)
                .setPositiveButton(R.string.credit_score_rule_ok_contact, null)
                .create();
    }

    public void show(FragmentManager manager) {
        // Clearing the marker matters when the same instance is shown again; without it, a marker
        // from an earlier show(marker, manager) would appear instead of the rule.
        marker = null;
        show(manager, CreditScoreDialog.class.getSimpleName());
    }

    public void show(MarkerEntity marker, FragmentManager manager) {
        this.marker = marker;
        show(manager, CreditScoreDialog.class.getSimpleName());
    }
}
