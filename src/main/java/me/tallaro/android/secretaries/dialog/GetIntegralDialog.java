package me.tallaro.android.secretaries.dialog;

import android.support.v4.app.DialogFragment;

/**
 * The points dialog; the other dialogs of this package add themselves under its simple name as
 * their fragment tag.
 */
public class GetIntegralDialog extends DialogFragment {
}
