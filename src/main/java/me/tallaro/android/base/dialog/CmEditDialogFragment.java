package me.tallaro.android.base.dialog;

public class CmEditDialogFragment extends android.support.v4.app.DialogFragment {
}
