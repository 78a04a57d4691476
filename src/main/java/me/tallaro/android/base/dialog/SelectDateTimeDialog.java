/*
 * Shows a full-screen dialog of five cyclic wheels for year, month, day, hour and minute, and
 * hands the picked Calendar to a listener when the complete button is pressed. A caller sets mode
 * flags and a start time, as a timestamp or a "yyyy-MM-dd HH:mm" string, before the view exists.
 * onCreateView then fixes the range to 1900-01-01 through 2099-12-01, applies the flags to wheel
 * visibility and runs show(String). show builds the label lists, adapters and listeners in a fixed
 * order and then positions each wheel, while onChanged keeps selectedCalender in step with each
 * wheel turn and rebuilds the day labels when the year or month changes. The canAccess flag gates
 * that setup: it is set once the range is known and cleared by a time that fails to parse.
 */
package me.tallaro.android.base.dialog;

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
import android.view.Window;
import android.view.WindowManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import framework.util.CollectionUtils;
import me.tallaro.android.base.R;
import me.tallaro.android.base.widget.wheel.OnWheelChangedListener;
import me.tallaro.android.base.widget.wheel.WheelView;
import me.tallaro.android.base.widget.wheel.adapters.ListWheelAdapter;

public class SelectDateTimeDialog extends DialogFragment implements View.OnClickListener, OnWheelChangedListener {

    /**
     * Suffixes read from string resources in onCreateView and appended to every wheel label, e.g.
     * "07" plus the month suffix.
     */
    private String yearUnit, monthUnit, dayUnit, hourUnit, minuteUnit;

    /**
     * MIN_YEAR is the year shown at year-wheel index 0; the month and day bounds are 1-based like
     * the labels.
     */
    private static final int MIN_YEAR = 1900, MIN_MONTH = 1, MAX_MONTH = 12, MIN_DAY = 1;

    /**
     * Copied from startCalendar and endCalendar by initParameter, with months turned 1-based; they
     * choose the first and last months and days offered in the edge years.
     */
    private int startYear, startMonth, startDay, endYear, endMonth, endDay;


    /**
     * Pattern for every time string this dialog parses or formats, e.g. "2024-02-15 10:30";
     * setSelectedTime splits on the space, hyphens and colon of this layout.
     */
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    private DialogOKButtonClickListener handler;

    /**
     * startCalendar and endCalendar bound the range; selectedCalender holds the current pick, is
     * updated on each wheel change and is passed as-is to the listener on confirm.
     */
    private Calendar startCalendar, endCalendar, selectedCalender;

    /**
     * Created once by initData and reused by later show calls; dayChange is where new day data is
     * pushed into an existing adapter.
     */
    ListWheelAdapter<String> adapterHour, adapterMinute, adapterYear, adapterMonth, adapterDay;
    /**
     * Mode flags record which wheels to hide; they can be set before the view exists and are
     * applied by initView when the picker is built.
     */
    private boolean isMinuteSecondMode = false;

    private boolean isYearMonthMode = false;

    private boolean isYearMonthDayMode = false;

    private boolean isHourMinuteMode = false;

    /**
     * Gates show and setSelectedTime: set true only after setCustomDatePicker validates the range,
     * and set false when show receives a time that fails strict parsing.
     */
    private boolean canAccess = false;
    /**
     * Empty means onCreateView starts the wheels at the current time.
     */
    private String defaultTime = "";

    /**
     * Zero or less falls back to WHEEL_VIEW_VISIBLE_ITEMS in loadComponent.
     */
    private int visibleItems;

    private boolean spanYear, spanMon, spanDay, spanHour, spanMin;
    private int selectMonth;

    private final int WHEEL_VIEW_VISIBLE_ITEMS = 7;

    WheelView pvYear, pvMonth, pvDay, pvHour, pvMinute;
    /**
     * Label lists backing the wheels; a wheel index is a list position, so with labels starting at
     * 01, month index 0 is January and day index 0 is day 1.
     */
    private ArrayList<String> year, month, day, hour, minute;


    /**
     * Every call returns a new instance, so the handler, default time, visible-item count and
     * mode flags start fresh.
     */
    public static SelectDateTimeDialog create() {
        return new SelectDateTimeDialog();
    }

    /**
     * Returns this so it can chain after create(); with a null callback, confirm only dismisses.
     */
    public SelectDateTimeDialog setChooseCallback(DialogOKButtonClickListener callback) {
        handler = callback;
        return this;
    }


    /**
     * Takes effect only if set before show runs, since loadComponent reads it there.
     */
    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    public SelectDateTimeDialog() {

    }

    /**
     * A timestamp of zero or less leaves defaultTime empty so the wheels open on the current time;
     * otherwise it is formatted with TIME_FORMAT and applied later in onCreateView.
     */
    public void show(FragmentManager manager, long timeStamp) {
        if (timeStamp <= 0) {
            this.defaultTime = "";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT);
            Date d = new Date(timeStamp);
            this.defaultTime = sdf.format(d);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, SelectDateTimeDialog.class.getSimpleName());
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, without throwing.
        transaction.commitAllowingStateLoss();
        transaction.show(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent background plus full-width and full-height layout lets the inflated layout
        // cover the screen, including rl_all, whose tap dismisses.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requested before the dialog's content is set, since a window feature cannot be added
        // afterwards.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        yearUnit = getString(R.string.year);
        monthUnit = getString(R.string.month);
        dayUnit = getString(R.string.day);
        hourUnit = getString(R.string.hour);
        minuteUnit = getString(R.string.minute);
        View view = inflater.inflate(R.layout.frag_select_datetime_dialog, container, false);
        pvYear = (WheelView) view.findViewById(R.id.pv_year);
        pvMonth = (WheelView) view.findViewById(R.id.pv_month);
        pvDay = (WheelView) view.findViewById(R.id.pv_day);
        pvHour = (WheelView) view.findViewById(R.id.pv_hour);
        pvMinute = (WheelView) view.findViewById(R.id.pv_minute);
        // Cyclic wheels wrap from the last label back to the first, e.g. minute 59 to 00.
        pvYear.setCyclic(true);
        pvMonth.setCyclic(true);
        pvDay.setCyclic(true);
        pvHour.setCyclic(true);
        pvMinute.setCyclic(true);
        // Tapping rl_all or cancel only dismisses; complete also reports the selection in onClick.
        view.findViewById(R.id.rl_all).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.complete).setOnClickListener(this);
        // Must run before show(String): it sets canAccess and creates the calendars that show and
        // setSelectedTime read.
        setCustomDatePicker();
        SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
        String nowTime = sdf.format(new Date());
        if (defaultTime.equals("")) {
            show(nowTime);
        } else {
            show(defaultTime);
        }
        return view;
    }

    /**
     * Any empty list is skipped, leaving that wheel without an adapter; setSelectedTime calls
     * getViewAdapter on all five wheels, so every list must be filled before it runs.
     */
    private void initData() {
        if (!CollectionUtils.isEmpty(year)) {
            if (adapterYear == null) {
                adapterYear = new ListWheelAdapter<>(getContext(), year);
            }
            adapterYear.setItemResource(R.layout.view_text_item);
            adapterYear.setItemTextResource(R.id.text);
            pvYear.setViewAdapter(adapterYear);
        }
        if (!CollectionUtils.isEmpty(month)) {
            if (adapterMonth == null) {
                adapterMonth = new ListWheelAdapter<>(getContext(), month);
            }
            adapterMonth.setItemResource(R.layout.view_text_item);
            adapterMonth.setItemTextResource(R.id.text);
            pvMonth.setViewAdapter(adapterMonth);
        }
        if (!CollectionUtils.isEmpty(day)) {
            if (adapterDay == null) {
                adapterDay = new ListWheelAdapter<>(getContext(), day);
            }
            adapterDay.setItemResource(R.layout.view_text_item);
            adapterDay.setItemTextResource(R.id.text);
            pvDay.setViewAdapter(adapterDay);
        }
        if (!CollectionUtils.isEmpty(hour)) {
            if (adapterHour == null) {
                adapterHour = new ListWheelAdapter<>(getContext(), hour);
            }
            adapterHour.setItemResource(R.layout.view_text_item);
            adapterHour.setItemTextResource(R.id.text);
            pvHour.setViewAdapter(adapterHour);
        }
        if (!CollectionUtils.isEmpty(minute)) {
            if (adapterMinute == null) {
                adapterMinute = new ListWheelAdapter<>(getContext(), minute);
            }
            adapterMinute.setItemResource(R.layout.view_text_item);
            adapterMinute.setItemTextResource(R.id.text);
            pvMinute.setViewAdapter(adapterMinute);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete) {
            if (handler != null) {
                handler.onConfirm(selectedCalender);
            }
        }
        dismiss();
    }

    /**
     * Wheel index becomes calendar value: day index 0 is date 1, while hour and minute indexes
     * equal their values since those lists start at 00.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == pvYear) {
            yearChage(wheel, oldValue, newValue);
        } else if (wheel == pvMonth) {
            monthChange(wheel, oldValue, newValue);
        } else if (wheel == pvDay) {
            selectedCalender.set(Calendar.DATE, newValue + 1);
        } else if (wheel == pvHour) {
            selectedCalender.set(Calendar.HOUR_OF_DAY, newValue);
        } else if (wheel == pvMinute) {
            selectedCalender.set(Calendar.MINUTE, newValue);
        }
    }
    /**
     * Same effect as setChooseCallback, without chaining.
     */
    public void setResultHandler(DialogOKButtonClickListener resultHandler) {
        this.handler = resultHandler;
    }

    private void setCustomDatePicker() {
        // Strict parsing of the fixed bounds; "2099-12-1" passes because the day field accepts a
        // single digit.
        if (isValidDate("1900-01-01 00:00", TIME_FORMAT) && isValidDate("2099-12-1 00:00", TIME_FORMAT)) {
            canAccess = true;
            selectedCalender = Calendar.getInstance();
            startCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_FORMAT, Locale.getDefault());
            try {
                startCalendar.setTime(sdf.parse("1900-01-01 00:00"));
                endCalendar.setTime(sdf.parse("2099-12-1 00:00"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Applies mode flags that were set before the view existed.
            initView();
        }
    }

    /**
     * Hides the wheels at once if the view exists; otherwise only the flag is stored and initView
     * applies it when the picker is built.
     */
    public void switch2MinuteSecond() {
        isMinuteSecondMode = true;
        if (pvDay != null) {
            pvDay.setVisibility(View.GONE);
            pvMonth.setVisibility(View.GONE);
            pvYear.setVisibility(View.GONE);
        }
    }

    public void switch2YearMonth() {
        isYearMonthMode = true;
        if (pvDay != null) {
            pvDay.setVisibility(View.GONE);
            pvHour.setVisibility(View.GONE);
            pvMinute.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only hour and minute, keeping year, month and day visible.
     */
    public void switchYearMonthDay() {
        isYearMonthDayMode = true;
        if (pvDay != null) {
            pvHour.setVisibility(View.GONE);
            pvMinute.setVisibility(View.GONE);
        }

    }

    public void switchHourMinute() {
        isHourMinuteMode = true;
        if (pvDay != null) {
            pvDay.setVisibility(View.GONE);
            pvMonth.setVisibility(View.GONE);
            pvYear.setVisibility(View.GONE);
        }

    }

    /**
     * Later blocks overwrite earlier ones, so the last blocks combine every mode that hides each
     * wheel.
     */
    private void initView() {
        if (pvDay != null) {
            pvDay.setVisibility(isMinuteSecondMode ? View.GONE : View.VISIBLE);
            pvMonth.setVisibility(isMinuteSecondMode ? View.GONE : View.VISIBLE);
            pvYear.setVisibility(isMinuteSecondMode ? View.GONE : View.VISIBLE);
        }
        if (pvDay != null) {
            pvDay.setVisibility(isYearMonthMode ? View.GONE : View.VISIBLE);
            pvHour.setVisibility(isYearMonthMode ? View.GONE : View.VISIBLE);
            pvMinute.setVisibility(isYearMonthMode ? View.GONE : View.VISIBLE);
        }
        if (pvDay != null) {
            pvHour.setVisibility(isYearMonthDayMode || isYearMonthMode ? View.GONE : View.VISIBLE);
            pvMinute.setVisibility(isYearMonthDayMode || isYearMonthMode ? View.GONE : View.VISIBLE);
        }
        if (pvDay != null) {
            // The day wheel is also hidden in year-month mode, while year and month stay visible
            // there.
            pvDay.setVisibility(isHourMinuteMode || isMinuteSecondMode || isYearMonthMode ? View.GONE : View.VISIBLE);
            pvMonth.setVisibility(isHourMinuteMode || isMinuteSecondMode ? View.GONE : View.VISIBLE);
            pvYear.setVisibility(isHourMinuteMode || isMinuteSecondMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Runs in show after loadComponent has attached the adapters; all five wheels report to
     * onChanged.
     */
    private void addListener() {
        pvYear.addChangingListener(this);
        pvMonth.addChangingListener(this);
        pvDay.addChangingListener(this);
        pvHour.addChangingListener(this);
        pvMinute.addChangingListener(this);
    }

    private void yearChage(WheelView wheel, int oldValue, int newValue) {
        // Calendar.MONTH is 0-based, so 1 is February; clamping the day first keeps Feb 29, 2024
        // from rolling into March when the year becomes 2023.
        if (selectedCalender.get(Calendar.MONTH) == 1) {
            if (selectedCalender.get(Calendar.DAY_OF_MONTH) > 28) {
                selectedCalender.set(Calendar.DAY_OF_MONTH, 1);
                pvDay.setCurrentItem(0);
            }
        }
        // Index to year: 0 is 1900 and 124 is 2024, matching the year list built from startYear
        // 1900.
        selectedCalender.set(Calendar.YEAR, newValue + 1900);
        dayChange();
    }

    private void monthChange(WheelView wheel, int oldValue, int newValue) {
        // The scratch calendar's day is set to 1 before its month, so a current date of the 31st
        // cannot roll February into March and give the wrong month length.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.YEAR, selectedCalender.get(Calendar.YEAR));
        c.set(Calendar.MONTH, newValue);
        int maxDate = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        // E.g. selected day 31 and new month April (30 days) resets the pick to day 1 and the day
        // wheel to index 0.
        if (selectedCalender.get(Calendar.DAY_OF_MONTH) >= maxDate) {
            selectedCalender.set(Calendar.DAY_OF_MONTH, 1);
            pvDay.setCurrentItem(0);
        }
        selectedCalender.set(Calendar.MONTH, newValue);
        pvMonth.setCurrentItem(newValue);
        dayChange();
    }

    /**
     * Rebuilds day labels 01 through the selected month's length, e.g. 29 entries for February
     * 2024, and pushes them into the existing adapter, so adapterDay must already exist.
     */
    private void dayChange() {
        day.clear();
        int maxDate = selectedCalender.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = MIN_DAY; i <= maxDate; i++) {
            day.add(formatTimeUnit(i) + dayUnit);
        }
        adapterDay.setData(day);
    }

    /**
     * Runs the setup in order: bounds, label lists, adapters and visible counts, listeners, then
     * wheel positions; it does nothing unless canAccess is set and time parses strictly.
     */
    public void show(String time) {
        if (canAccess) {
            canAccess = isValidDate(time, TIME_FORMAT);
            if (canAccess) {
                if (startCalendar.getTime().getTime() >= endCalendar.getTime().getTime()) {
                } else {
                    canAccess = true;
                    initParameter();
                    initTimer();
                    loadComponent();
                    addListener();
                    setSelectedTime(time);
                }
            }
        }
    }

    /**
     * Before the view exists the time is stored for onCreateView; afterwards the whole setup in
     * show runs again with it.
     */
    public void setSelect(String time) {
        if (pvYear == null) {
            this.defaultTime = time;
        } else {
            show(time);
        }
    }

    /**
     * Each wheel index falls back to 0 when outside its wheel's item count; e.g. "2024-02-15
     * 10:30" gives year index 124, month 1, day 14, hour 10 and minute 30.
     */
    public void setSelectedTime(String defaultTime) {
        if (!canAccess) {
            return;
        }
        String[] date = defaultTime.split(" ");
        String[] d = date[0].split("-");
        selectedCalender.set(Calendar.YEAR, Integer.parseInt(d[0]));
        month.clear();
        int selectYear = selectedCalender.get(Calendar.YEAR);
        int goYear = selectYear - MIN_YEAR;
        if (goYear < 0 || goYear >= pvYear.getViewAdapter().getItemsCount()) {
            goYear = 0;
        }
        pvYear.setCurrentItem(goYear < 0 ? 0 : goYear);
        // Month labels narrow in edge years, from startMonth to 12 in the first year and 1 to
        // endMonth in the last; with the fixed range both give all twelve months.
        if (selectYear == startYear) {
            for (int i = startMonth; i <= MAX_MONTH; i++) {
                month.add(formatTimeUnit(i) + monthUnit);
            }
        } else {
            if (selectYear == endYear) {
                for (int i = MIN_MONTH; i <= endMonth; i++) {
                    month.add(formatTimeUnit(i) + monthUnit);
                }
            } else {
                for (int i = MIN_MONTH; i <= MAX_MONTH; i++) {
                    month.add(formatTimeUnit(i) + monthUnit);
                }
            }
        }
        // The date is reset to 1 before the month is set, so a current 31st cannot push the new
        // month forward, e.g. February into March.
        selectedCalender.set(Calendar.DATE, 1);
        selectedCalender.set(Calendar.MONTH, Integer.parseInt(d[1]) - 1);
        day.clear();
        int selectMonth = selectedCalender.get(Calendar.MONTH) + 1;
        int curYearGoItem = selectMonth - 1;
        if (curYearGoItem < 0 || curYearGoItem >= pvMonth.getViewAdapter().getItemsCount()) {
            curYearGoItem = 0;
        }
        pvMonth.setCurrentItem(curYearGoItem);
        // Day labels narrow in the start and end months; in December 2099 endDay is 1, so only
        // "01" is offered.
        if (selectYear == startYear && selectMonth == startMonth) {
            for (int i = startDay; i <= selectedCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                day.add(formatTimeUnit(i) + dayUnit);
            }
        } else {
            if (selectYear == endYear && selectMonth == endMonth) {
                for (int i = MIN_DAY; i <= endDay; i++) {
                    day.add(formatTimeUnit(i) + dayUnit);
                }
            } else {
                for (int i = MIN_DAY; i <= selectedCalender.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    day.add(formatTimeUnit(i) + dayUnit);
                }
            }
        }
        selectedCalender.set(Calendar.DATE, Integer.parseInt(d[2]));
        int selectDay = selectedCalender.get(Calendar.DATE);
        int curMonthGoItem = selectDay - 1;
        if (curMonthGoItem < 0 || curMonthGoItem >= pvDay.getViewAdapter().getItemsCount()) {
            curMonthGoItem = 0;
        }
        pvDay.setCurrentItem(curMonthGoItem);
        String[] t = date[1].split(":");
        selectedCalender.set(Calendar.HOUR_OF_DAY, Integer.parseInt(t[0]));
        selectedCalender.set(Calendar.MINUTE, Integer.parseInt(t[1]));
        int selectHour = selectedCalender.get(Calendar.HOUR_OF_DAY);
        int curDayGoItem = selectHour;
        if (curDayGoItem < 0 || curDayGoItem >= pvHour.getViewAdapter().getItemsCount()) {
            curDayGoItem = 0;
        }
        pvHour.setCurrentItem(curDayGoItem);
        int selectMinute = selectedCalender.get(Calendar.MINUTE);
        int curHourGoItem = selectMinute;
        if (curHourGoItem < 0 || curHourGoItem >= pvMinute.getViewAdapter().getItemsCount()) {
            curHourGoItem = 0;
        }
        pvMinute.setCurrentItem(curHourGoItem);
    }

    /**
     * spanYear is set when the years differ and spanMon only within a single year; spanDay can
     * also be true alongside spanYear, but initTimer tests spanYear first.
     */
    private void initParameter() {
        startYear = startCalendar.get(Calendar.YEAR);
        startMonth = startCalendar.get(Calendar.MONTH) + 1;
        startDay = startCalendar.get(Calendar.DATE);

        endYear = endCalendar.get(Calendar.YEAR);
        endMonth = endCalendar.get(Calendar.MONTH) + 1;
        endDay = endCalendar.get(Calendar.DATE);
        spanYear = startYear != endYear;
        spanMon = !spanYear && (startMonth != endMonth);
        spanDay = !spanMon && (startDay != endDay);
    }

    /**
     * With the fixed range spanYear holds, giving 200 year labels from 1900 to 2099, months from
     * startMonth and days up to the start month's length; if no span flag is set, the year, month
     * and day lists stay empty.
     */
    private void initTimer() {
        initArrayList();
        if (spanYear) {
            for (int i = startYear; i <= endYear; i++) {
                year.add(String.valueOf(i) + yearUnit);
            }
            for (int i = startMonth; i <= MAX_MONTH; i++) {
                month.add(formatTimeUnit(i) + monthUnit);
            }
            for (int i = startDay; i <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                day.add(formatTimeUnit(i) + dayUnit);
            }
        } else if (spanMon) {
            year.add(String.valueOf(startYear) + yearUnit);
            for (int i = startMonth; i <= endMonth; i++) {
                month.add(formatTimeUnit(i) + monthUnit);
            }
            for (int i = startDay; i <= startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                day.add(formatTimeUnit(i) + dayUnit);
            }
        } else if (spanDay) {
            year.add(String.valueOf(startYear) + yearUnit);
            month.add(formatTimeUnit(startMonth) + monthUnit);
            for (int i = startDay; i <= endDay; i++) {
                day.add(formatTimeUnit(i) + dayUnit);
            }
        }
        // Hours 00 to 23 and minutes 00 to 59 are filled in every case.
        for (int i = 0; i < 24; i++) {
            hour.add(formatTimeUnit(i) + hourUnit);
        }
        for (int i = 0; i < 60; i++) {
            minute.add(formatTimeUnit(i) + minuteUnit);
        }
    }

    /**
     * Lists are created once and cleared on each call, so the same list instances are kept across
     * repeated shows.
     */
    private void initArrayList() {
        if (year == null) {
            year = new ArrayList<>();
        }
        if (month == null) {
            month = new ArrayList<>();
        }
        if (day == null) {
            day = new ArrayList<>();
        }
        if (hour == null) {
            hour = new ArrayList<>();
        }
        if (minute == null) {
            minute = new ArrayList<>();
        }
        year.clear();
        month.clear();
        day.clear();
        hour.clear();
        minute.clear();
    }

    /**
     * Adapters are attached before the visible count is set on each wheel.
     */
    private void loadComponent() {
        initData();
        pvYear.setVisibleItems(visibleItems > 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
        pvMonth.setVisibleItems(visibleItems > 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
        pvDay.setVisibleItems(visibleItems > 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
        pvHour.setVisibleItems(visibleItems > 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
        pvMinute.setVisibleItems(visibleItems > 0 ? visibleItems : WHEEL_VIEW_VISIBLE_ITEMS);
    }

    public void setIsLoop(boolean isLoop) {
        if (canAccess) {
        }
    }

    /**
     * Pads to two digits: 7 gives "07", 12 stays "12".
     */
    private String formatTimeUnit(int timeNum) {
        return timeNum < 10 ? "0" + String.valueOf(timeNum) : String.valueOf(timeNum);
    }

    /**
     * Non-lenient parsing rejects out-of-range fields such as month 13 or February 30; any
     * exception counts as invalid.
     */
    private boolean isValidDate(String date, String format) {
        boolean convertSuccess = true;
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        try {
            sdf.setLenient(false);
            sdf.parse(date);
        } catch (Exception e) {
            convertSuccess = false;
        }
        return convertSuccess;
    }

    /**
     * Receives selectedCalender when the complete button is pressed.
     */
    public interface DialogOKButtonClickListener {
        void onConfirm(Calendar dateTime);
    }
}
