/*
 * Lets the user pick a year and a month on two wheels and hands the result to a
 * DialogOKButtonClickListener. The year wheel runs from the current year back 100 years,
 * optionally headed by an until-now entry. The month wheel counts down from 12, or from the
 * current month when the current year is picked. show(FragmentManager, long) turns the requested
 * time into defaultTime; onCreateView then enables the pickers, builds the adapters and moves the
 * wheels to that time. onChanged keeps selectedCalender in step with the wheels, and confirm
 * passes that calendar on.
 */
package me.tallaro.android.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.tallaro.android.base.R;
import me.tallaro.android.base.widget.wheel.OnWheelChangedListener;
import me.tallaro.android.base.widget.wheel.WheelView;
import me.tallaro.android.base.widget.wheel.adapters.AbstractWheelTextAdapter;

public class DataPickerDialog extends DialogFragment implements View.OnClickListener, OnWheelChangedListener {

    private DialogOKButtonClickListener handler;
    public static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";
    private static final int WHEEL_VIEW_VISIBLE_ITEMS = 7;

    /**
     * Rows shown on each wheel; 0 or less makes loadComponent use WHEEL_VIEW_VISIBLE_ITEMS (7).
     */
    private int visibleItems;

    /**
     * 设置可见列表数目
     *
     * @param visibleItems
     */
    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    /**
     * 当前是否选中“至今”
     */
    private boolean isUntilNow = true;

    /**
     * When true, the year wheel gets the until-now entry at index 0 and each real year moves one
     * index further down. It must be set before the views are built, since loadComponent and
     * onChanged read it.
     */
    private boolean needUntilNow = false;

    /**
     * 有"至今"标记
     */
    private static final String TAG_UNTIL_NOW = "至今";

    private static final int MAX_MONTH = 12;

    /**
     * Holds the picked year and month. It is created at the current time in setCustomDatePicker,
     * updated by onChanged and setSelectedTime, and passed as is to onConfirm.
     */
    private Calendar selectedCalender;

    WheelView pvYear;
    WheelView pvMonth;

    private String yearUnit;
    private String monthUnit;
    /**
     * Stays false until onCreateView runs setCustomDatePicker, so show(String) and setSelectedTime
     * do nothing before the wheels exist.
     */
    private boolean canAccess = false;
    /**
     * Time to select when the view is built, either in TIME_FORMAT or as the until-now tag; empty
     * means the current time.
     */
    private String defaultTime="";

    public DataPickerDialog() {
    }


    public void setNeedUntilNow(boolean needUntilNow) {
        this.needUntilNow = needUntilNow;
    }

    /**
     * A negative time selects until-now, zero selects the current time, and a positive value is
     * read as epoch milliseconds and formatted with TIME_FORMAT. Committing while allowing state
     * loss lets the add go through even after the activity has saved its state.
     */
    public void show(FragmentManager fragmentManager, long resetSelectTime) {

            if(resetSelectTime<0){
                defaultTime =TAG_UNTIL_NOW;
            }else if(resetSelectTime==0){
                Date now = new Date();
                SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
                defaultTime = format.format(now);
            }else{
                Date now = new Date(resetSelectTime);
                SimpleDateFormat format = new SimpleDateFormat(TIME_FORMAT);
                defaultTime = format.format(now);
            }

            FragmentTransaction tx = fragmentManager.beginTransaction();
            tx.add(this,DataPickerDialog.class.getSimpleName());
            tx.commitAllowingStateLoss();
            tx.show(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Transparent background and a full-size window, so the inflated layout fills the screen
        // with its own background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(p);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        yearUnit = getString(R.string.year);
        monthUnit = getString(R.string.month);
        final View view = inflater.inflate(R.layout.frag_data_picker, container, false);

        pvYear = (WheelView) view.findViewById(R.id.pv_year);
        pvMonth = (WheelView) view.findViewById(R.id.pv_month);
        pvYear.setCyclic(false);
        pvMonth.setCyclic(false);
        view.findViewById(R.id.rl_all).setOnClickListener(this);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.complete).setOnClickListener(this);
        // Must come before show(String), which returns early until canAccess is set here.
        setCustomDatePicker();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        Date current = new Date();
        String formatCur = format.format(current);
        if(defaultTime.equals("")){
            DataPickerDialog.this.show(formatCur);
        }else{
            DataPickerDialog.this.show(defaultTime);
        }

        return view;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complete && handler != null) {
            // isNow is true only when the until-now entry is both enabled and selected; all three
            // clickable views dismiss the dialog.
            handler.onConfirm(selectedCalender, needUntilNow && isUntilNow);
        }
        dismiss();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Fired for both wheels. For the month wheel, index i maps back to calendar month count -
        // i - 1; e.g. index 0 of 12 items is month 11, December, shown as 12.
        if (wheel == pvYear) {
            if (needUntilNow) {
                // With until-now, index 0 is the tag and gets one blank month item. Index 1 is the
                // current year, whose months stop at the current month. Later indices are full
                // years, and the year is the current year minus (index - 1).
                if (newValue == 0) {
                    pvMonth.setViewAdapter(new RangeWheelAdapter(getContext(), 1, 1, "", ""));
                    isUntilNow = true;
                } else {
                    isUntilNow = false;
                    if (1 == newValue) {
                        if (getContext() != null)
                            pvMonth.setViewAdapter(new RangeWheelAdapter(getContext(), Calendar.getInstance().get(Calendar.MONTH) + 1, 1, monthUnit));
                    } else {
                        if (getContext() != null)
                            pvMonth.setViewAdapter((new RangeWheelAdapter(getContext(), MAX_MONTH, 1, monthUnit)));
                    }
                        /* -1 是排除 年的“至今”*/
                    selectedCalender.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - (newValue - 1));
                    // Keeps the month where possible: items run downward, so month m sits at index
                    // count - m. E.g. if the current month is May (count 5), picking June gives 5
                    // - 6 = -1, which falls back to index 0, the latest month; picking March gives
                    // index 2, which shows 5 - 2 = 3.
                    int monthValue = selectedCalender.get(Calendar.MONTH) + 1;
                    int count = pvMonth.getViewAdapter().getItemsCount();
                    int value = count - monthValue;
                    if (value < 0 || value >= count) {
                        value = 0;
                    }
                    pvMonth.setCurrentItem(value);
                }
            } else {

                // Same as above without the tag: index 0 is the current year and index n is n
                // years back.
                if (newValue == 0) {
                    if (getContext() != null)
                        pvMonth.setViewAdapter(new RangeWheelAdapter(getContext(), Calendar.getInstance().get(Calendar.MONTH) + 1, 1, monthUnit));
                } else {
                    if (getContext() != null)
                        pvMonth.setViewAdapter((new RangeWheelAdapter(getContext(), MAX_MONTH, 1, monthUnit)));
                }
                selectedCalender.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) - newValue);
                int monthValue = selectedCalender.get(Calendar.MONTH) + 1;
                int count = pvMonth.getViewAdapter().getItemsCount();
                int value = count - monthValue;
                if (value < 0 || value >= count) {
                    value = 0;
                }
                pvMonth.setCurrentItem(value);
            }
        } else if (wheel == pvMonth) {
                /* -1 是把下标转换过来 */
            selectedCalender.set(Calendar.MONTH, pvMonth.getViewAdapter().getItemsCount() - newValue - 1);
        }
    }


    public void setResultHandler(DialogOKButtonClickListener handler) {
        this.handler = handler;
    }

    private void setCustomDatePicker() {
        canAccess = true;
        selectedCalender = Calendar.getInstance();
    }

    /**
     用全新日期初始化 WheelView
     */
    public void show(String time) {
        // Rebuilds both adapters before positioning the wheels, because setSelectedTime reads the
        // year adapter's size.
        if (canAccess) {
            canAccess = true;
            loadComponent();
            setSelectedTime(time);
        }
    }

    public void setSelect(String time) {
        // Before the view exists the time is kept for onCreateView; afterwards the wheels are
        // reset to it at once.
        if (pvYear == null) {
            defaultTime = time;
        } else {
            show(time);
        }

    }

    public void setSelectedTime(String time) {
        if (!canAccess) {
            return;
        }
        if (TAG_UNTIL_NOW.equals(time))/* 判断至今状态 */ {
            pvYear.setCurrentItem(0);
            pvMonth.setViewAdapter(new RangeWheelAdapter(getContext(), 1, 1, ""));
            pvMonth.setCurrentItem(0);
        } else {
            // Only strings with a time part after a space, such as TIME_FORMAT output, move the
            // wheels; a date alone leaves them unchanged. Year and month come from the first two
            // dash-separated fields.
            final String[] dateAndTime = time.split(" ");
            String[] firstTime = dateAndTime[0].split("-");
            if (dateAndTime.length > 1) {
                selectedCalender.set(Calendar.YEAR, Integer.parseInt(firstTime[0]));
                selectedCalender.set(Calendar.MONTH, Integer.parseInt(firstTime[1]) - 1);

                // Counts years back from now. Out-of-range values fall back to 0, the current
                // year, and the until-now entry shifts the wheel index by one; e.g. two years back
                // gives index 3 with the entry and 2 without.
                int yearValue = Calendar.getInstance().get(Calendar.YEAR) - selectedCalender.get(Calendar.YEAR);
                int count = pvYear.getViewAdapter().getItemsCount();
                if ((yearValue < 0) || yearValue >= count) {
                    yearValue = 0;
                }
                pvYear.setCurrentItem(yearValue < 0 ? 0 : needUntilNow ? yearValue + 1 : yearValue);

                // Picks the month range the same way onChanged does, then places month m at index
                // count - m.
                if (yearValue == 0) {
                    pvMonth.setViewAdapter(new RangeWheelAdapter(getContext(), Calendar.getInstance().get(Calendar.MONTH) + 1, 1, monthUnit));
                } else {
                    pvMonth.setViewAdapter(new RangeWheelAdapter(getContext(), MAX_MONTH, 1, monthUnit));
                }

                int monthValue = selectedCalender.get(Calendar.MONTH) + 1;
                count = pvMonth.getViewAdapter().getItemsCount();
                int value = count - monthValue;
                if (value < 0 || value >= count) {
                    value = 0;
                }
                pvMonth.setCurrentItem(value);
            }
        }
    }

    private void loadComponent() {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Year items run from the current year down to 100 years earlier, 101 in all, plus the tag
        // at index 0 when needUntilNow.
        pvYear.setViewAdapter(new RangeWheelAdapter(getContext(), year, year - 100, needUntilNow ? TAG_UNTIL_NOW : null, yearUnit));
        pvMonth.setViewAdapter(new RangeWheelAdapter(getContext(), MAX_MONTH, 1, monthUnit));
        if (visibleItems > 0) {
            pvYear.setVisibleItems(visibleItems);
            pvMonth.setVisibleItems(visibleItems);
        } else {
            pvYear.setVisibleItems(WHEEL_VIEW_VISIBLE_ITEMS);
            pvMonth.setVisibleItems(WHEEL_VIEW_VISIBLE_ITEMS);
        }
        pvYear.addChangingListener(this);
        pvMonth.addChangingListener(this);
    }

    private boolean isValidDate(String time, String pattern) {
        boolean valid = true;
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        try {
            format.setLenient(false);
            format.parse(time);
        } catch (Exception e) {
            valid = false;
        }
        return valid;
    }

    public interface DialogOKButtonClickListener {
        void onConfirm(Calendar calendar, boolean isNow);
    }

    /**
     * Text items counting down from maxValue to minValue with unitText appended. A non-empty
     * specialText adds one extra item at index 0 and pushes the numbers down by one.
     */
    private class RangeWheelAdapter extends AbstractWheelTextAdapter {

        private int maxValue;
        private int minValue;
        private String specialText;
        private String unitText;

        RangeWheelAdapter(Context context, int maxValue, int minValue, String unitText) {
            this(context, maxValue, minValue, null, unitText);
        }

        RangeWheelAdapter(Context context, int maxValue, int minValue, String specialText, String unitText) {
            super(context);
            this.maxValue = maxValue;
            this.minValue = minValue;
            this.specialText = specialText;
            this.unitText = unitText;
            setItemResource(R.layout.view_text_item);
            setItemTextResource(R.id.text);
        }

        @Override
        public int getItemsCount() {
            int count = maxValue - minValue + 1;
            // E.g. (12, 1) gives 12 items, and the 101-year range gives 102 with the tag; an empty
            // specialText such as "" adds nothing.
            return TextUtils.isEmpty(specialText) ? count : count + 1;
        }

        @Override
        protected CharSequence getItemText(int index) {
            //下标从上往下 降
            CharSequence text;
            if (TextUtils.isEmpty(specialText)) {
                // Without a special item, index i shows maxValue - i; e.g. index 0 of (12, 1) is
                // 12. With no unit every item is blank, which is why the single until-now month
                // item shows nothing.
                text = TextUtils.isEmpty(unitText) ? "" : String.valueOf((maxValue - index)).concat(unitText);
            } else {
                text = index == 0 ? specialText : String.valueOf((maxValue - index + 1)).concat(unitText);
            }
            return text;
        }
    }
}
