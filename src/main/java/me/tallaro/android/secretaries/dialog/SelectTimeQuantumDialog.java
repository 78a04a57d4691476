/*
 * Shows a full-screen, untitled dialog whose picker lists minute values from start to end in steps
 * of interval, each labelled with a "分钟" suffix, and on confirm reports the chosen number through
 * DialogOKButtonClickListener. Callers set start, end, interval and the default before the view is
 * created, because onCreateView builds the list from them once. The minute field is the shared
 * state: onCreateView and setDefaultTime set it, the picker's select listener overwrites it by
 * parsing the label, and onClick passes it on. Cancel and rl_all only dismiss.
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.PickerView;

public class SelectTimeQuantumDialog extends DialogFragment{

    @Bind(R.id.pv_minute)
    PickerView pvMinute;

    private View rootView;

    public SelectTimeQuantumDialog() {

    }

    private List<String> stringList;

    private DialogOKButtonClickListener mListener;

    /**
     * Upper bound, included when end-start is a multiple of interval; start 0, end 60, interval 5
     * gives 13 entries.
     */
    private int end = 60;

    private int start = 0;

    /**
     * Must be positive: the loop in onCreateView only advances by it, and setDefaultTime divides
     * by it.
     */
    private int interval = 5;

    /**
     * Holds the value the picker shows: the default when the view is created, then the last value
     * the picker's select listener reported.
     */
    private int minute;

    /**
     * Zero counts as unset, so onCreateView then selects the first entry instead.
     */
    private int defaultTime;

    public interface DialogOKButtonClickListener{
        void onConfirm(int time);
    }

    public void setOnOKButtonClickListener(DialogOKButtonClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Adds the dialog with its simple class name as tag; commitAllowingStateLoss lets the commit
     * go ahead even after the host's state was saved, though the dialog may then be lost on
     * restore.
     */
    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, SelectTimeQuantumDialog.class.getSimpleName());
        ft.commitAllowingStateLoss();
        ft.show(this);
    }

    /**
     * (defaultTime-start)/interval is used as a list index, e.g. (15-0)/5 = 3, which is "15分钟"
     * when start is 0.
     */
    public void setDefaultTime(int defaultTime) {
        this.defaultTime = defaultTime;
        // Before the view exists only the value is stored; onCreateView calls back here to apply
        // it.
        if (pvMinute != null){
            pvMinute.setSelected((defaultTime - start)/interval);
            // Rounds down to the step: start 0, interval 5 and default 17 give index 3 and minute
            // 15.
            minute = start + (defaultTime - start)/interval*interval;
        }
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A transparent background and match_parent width and height let the inflated layout span
        // the whole window.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, so this runs here
        // rather than in onStart.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.frag_time_quan_tum_dialog, container, false);
        ButterKnife.bind(this, rootView);
        stringList = new ArrayList<>();
        // Start 10, end 30, interval 10 gives "10分钟", "20分钟" and "30分钟".
        for (int i = start; i <= end; i = i + interval) {
            stringList.add(i + "分钟");
        }
        pvMinute.setData(stringList);
        if (defaultTime != 0) {
            setDefaultTime(defaultTime);
        } else {
            pvMinute.setSelected(0);
            minute = start;
        }
        pvMinute.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // drop the two-character "分钟" suffix to get the number
                String substring = text.substring(0, text.length() - 2);
                minute = Integer.parseInt(substring);
            }
        });

        return rootView;
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cencel, R.id.rl_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (mListener != null) {
                    // Sends minute even if the picker was never moved, so it then reports the
                    // default or start.
                    mListener.onConfirm(minute);
                }
                dismiss();
                break;
            case R.id.btn_cencel:
            case R.id.rl_all:
                dismiss();
                break;
        }
    }
}
