package me.tallaro.android.base.dialog;

public class BaseAnimDialog extends android.app.Dialog {
}
