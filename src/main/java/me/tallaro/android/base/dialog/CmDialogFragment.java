package me.tallaro.android.base.dialog;

public class CmDialogFragment extends android.support.v4.app.DialogFragment {
}
