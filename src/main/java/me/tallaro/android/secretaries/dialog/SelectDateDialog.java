/*
 * Shows a full-screen dialog with a transparent background and year, month, day, hour and minute
 * PickerViews from the layout. onCreateView fills each wheel from the shared Calendar selected and
 * installs listeners that write back into it. A year or month change clamps the day and rebuilds
 * the day wheel. Confirm hands selected to the handler, and every click dismisses the dialog.
 * Subclasses can override timeFormat and showTime to change the parsed format and show the hour
 * and minute wheels; setSelect has to be called before the view is created for the wheels to start
 * on that date.
 */
package me.tallaro.android.secretaries.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.PickerView;

/**
 * Date picker with year, month and day wheels (the day wheel can be hidden); the chosen date goes
 * to the listener on confirm.
 */
public class SelectDateDialog extends DialogFragment implements View.OnClickListener {

    /**
     * The year wheel holds 1900 to 2099 inclusive, 200 rows. A year's row index is the year minus
     * 1900; 2024 is row 124.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2099;

    public interface DialogOKButtonClickListener {
        void onConfirm(Calendar calendar);
    }

    /**
     * This single Calendar backs every wheel, and the handler receives this same instance.
     */
    protected final Calendar selected = Calendar.getInstance();
    private DialogOKButtonClickListener handler;
    private boolean dayVisible = true;

    private PickerView pvYear;
    private PickerView pvMonth;
    private PickerView pvDay;
    private PickerView pvHour;
    private PickerView pvMinute;

    public void setResultHandler(DialogOKButtonClickListener handler) {
        this.handler = handler;
    }

    public void setDayVisible(boolean dayVisible) {
        this.dayVisible = dayVisible;
        // pvDay is null before onCreateView. onCreateView applies the flag once the view is built.
        if (pvDay != null) {
            pvDay.setVisibility(dayVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param date "yyyy-MM-dd"; a text that does not parse keeps the current date
     */
    public void setSelect(String date) {
        // Parsing uses timeFormat(), so a subclass with another format parses its own texts. A
        // "yyyy-MM-dd" text sets the time to midnight of that day in the default time zone.
        try {
            selected.setTime(new SimpleDateFormat(timeFormat(), Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    protected String timeFormat() {
        return "yyyy-MM-dd";
    }

    protected boolean showTime() {
        return false;
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state;
     * the transaction may then be lost if the state is restored.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, SelectDateDialog.class.getSimpleName());
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.frag_select_date_dialog, container, false);
        pvYear = (PickerView) view.findViewById(R.id.pv_year);
        pvMonth = (PickerView) view.findViewById(R.id.pv_month);
        pvDay = (PickerView) view.findViewById(R.id.pv_day);
        pvHour = (PickerView) view.findViewById(R.id.pv_hour);
        pvMinute = (PickerView) view.findViewById(R.id.pv_minute);
        view.findViewById(R.id.rl_all).setOnClickListener(this);
        view.findViewById(R.id.btn_cencel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirm).setOnClickListener(this);

        // Year and month are bound first because bindDays reads the length of the month already
        // held in selected.
        bind(pvYear, Calendar.YEAR, START_YEAR, END_YEAR, 0);
        // Calendar.MONTH is 0-based, so the wheel shows 1 to 12 with shift -1. Picking the text
        // "1" stores 1 + (-1) = 0, January.
        bind(pvMonth, Calendar.MONTH, 1, 12, -1);
        bindDays();
        pvDay.setVisibility(dayVisible ? View.VISIBLE : View.GONE);
        if (showTime()) {
            bind(pvHour, Calendar.HOUR_OF_DAY, 0, 23, 0);
            bind(pvMinute, Calendar.MINUTE, 0, 59, 0);
        } else {
            pvHour.setVisibility(View.GONE);
            pvMinute.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Fills a wheel with from..to and keeps the calendar field (value + shift) in step with it.
     */
    private void bind(PickerView picker, final int field, int from, int to, final int shift) {
        List<String> items = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            items.add(String.valueOf(i));
        }
        picker.setData(items);
        // The row index is the field value minus shift minus from. Year 2024 gives 2024 - 0 - 1900
        // = 124. March (MONTH 2) gives 2 + 1 - 1 = 2, the third row, "3".
        picker.setSelected(selected.get(field) - shift - from);
        picker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    // keep the day inside the new month before moving to it
                    selected.set(Calendar.DATE, 1);
                    // Example: with 31 Jan 2023 selected, picking month "2" first sets the date to
                    // 1, so changing the month cannot roll over into March. daysIn then finds 28,
                    // and min(31, 28) gives 28 Feb. dayOfMonth is used because selected's date was
                    // just set to 1. bindDays then rebuilds the day wheel and resets dayOfMonth to
                    // 28.
                    int day = Math.min(dayOfMonth, daysIn(field, Integer.parseInt(text) + shift));
                    selected.set(field, Integer.parseInt(text) + shift);
                    selected.set(Calendar.DATE, day);
                    bindDays();
                } else {
                    // Hour and minute changes do not affect the day, so they are stored directly.
                    selected.set(field, Integer.parseInt(text) + shift);
                }
            }
        });
    }

    /**
     * Holds the day last picked, or the day read by bindDays. It is the target day when a year or
     * month change clamps the date.
     */
    private int dayOfMonth;

    private int daysIn(int field, int value) {
        Calendar c = (Calendar) selected.clone();
        c.set(field, value);
        // The month length is read on a clone, so selected is not moved. getActualMaximum counts
        // leap years: February 2024 gives 29.
        return c.getActualMaximum(Calendar.DATE);
    }

    private void bindDays() {
        dayOfMonth = selected.get(Calendar.DATE);
        List<String> days = new ArrayList<>();
        for (int i = 1; i <= selected.getActualMaximum(Calendar.DATE); i++) {
            days.add(String.valueOf(i));
        }
        pvDay.setData(days);
        // Day rows start at 1, so the index is the day minus 1.
        pvDay.setSelected(dayOfMonth - 1);
        // Each rebuild installs a fresh listener on the day wheel.
        pvDay.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                dayOfMonth = Integer.parseInt(text);
                selected.set(Calendar.DATE, dayOfMonth);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm && handler != null) {
            // With the day wheel hidden, the result is the first of the chosen month. Picking 2024
            // and 5 yields 1 May 2024 whatever day was held.
            if (!dayVisible) {
                selected.set(Calendar.DATE, 1);
            }
            // Fields without a wheel are not reset. Without showTime, the time of day stays as the
            // current time, or midnight after setSelect.
            handler.onConfirm(selected);
        }
        // Every click, including confirm, cancel and the backdrop rl_all, closes the dialog.
        dismiss();
    }
}
