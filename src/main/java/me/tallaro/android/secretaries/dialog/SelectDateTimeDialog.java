package me.tallaro.android.secretaries.dialog;

/**
 * Date and time picker: the date wheels of {@link SelectDateDialog} plus hour and minute.
 */
public class SelectDateTimeDialog extends SelectDateDialog {

    @Override
    protected String timeFormat() {
        return "yyyy-MM-dd HH:mm";
    }

    @Override
    protected boolean showTime() {
        return true;
    }
}
