package me.tallaro.android.secretaries.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import me.tallaro.android.secretaries.R;

/**
 * Explains how the credit score is made up (the rule behind the score circle and radar).
 */
public class CreditScoreDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.credit_score_rule_title_contact)
                .setMessage(R.string.credit_score_rule_contact)
                .setPositiveButton(R.string.credit_score_rule_ok_contact, null)
                .create();
    }

    public void show(FragmentManager manager) {
        show(manager, CreditScoreDialog.class.getSimpleName());
    }
}
