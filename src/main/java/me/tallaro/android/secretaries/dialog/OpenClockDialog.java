package me.tallaro.android.secretaries.dialog;

/**
 * Picks how many minutes ahead clocking in opens; the same minute wheel as
 * {@link SelectTimeQuantumDialog}.
 */
public class OpenClockDialog extends SelectTimeQuantumDialog {
}
