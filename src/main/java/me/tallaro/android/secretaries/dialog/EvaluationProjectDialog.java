/*
 * setData copies the quotas into the dialog's own list. onCreateDialog turns each quota into one
 * text row under a fixed title, with a single OK button. Rows have no click listener.
 */
package me.tallaro.android.secretaries.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.friends.data.QuotasEntity;

/**
 * Lists the quotas of one company scoring with the score each got ("quota: score").
 */
public class EvaluationProjectDialog extends DialogFragment {

    private final List<QuotasEntity> quotas = new ArrayList<>();

    public void setData(List<QuotasEntity> data) {
        // Clearing first makes each call replace the earlier quotas. Null leaves the list empty,
        // and the dialog then shows only the title and the button.
        quotas.clear();
        if (data != null) {
            quotas.addAll(data);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String[] rows = new String[quotas.size()];
        for (int i = 0; i < rows.length; i++) {
            // For example, a name "Quality" with score 80 gives the row "Quality：80", joined by a
            // full-width colon.
            rows[i] = quotas.get(i).getName() + "：" + quotas.get(i).getScore();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.evaluation_project_title_contact)
                .setItems(rows, null)
                .setPositiveButton(R.string.credit_score_rule_ok_contact, null)
                .create();
    }

    public void show(FragmentManager manager) {
        show(manager, EvaluationProjectDialog.class.getSimpleName());
    }
}
