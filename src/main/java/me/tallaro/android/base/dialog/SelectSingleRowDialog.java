package me.tallaro.android.base.dialog;

public class SelectSingleRowDialog extends android.support.v4.app.DialogFragment {
}
