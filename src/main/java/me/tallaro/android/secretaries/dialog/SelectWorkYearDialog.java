/*
 * Shows a full-screen, untitled dialog whose picker offers a caller-supplied list of strings and,
 * on confirm, hands the current text to DialogOKButtonClickListener. setData copies the entries
 * into data, and select holds the chosen index; both can be set before or after the view exists,
 * since each setter touches the picker only when pvWorkYear is bound and onCreateView applies them
 * again. The picker's select listener overwrites workYear with the text shown. Cancel and rl_all
 * only dismiss.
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

public class SelectWorkYearDialog extends DialogFragment{

    @Bind(R.id.pv_work_year)
    PickerView pvWorkYear;

    private View rootView;

    /**
     * Text passed to onConfirm; null until a setSelect call or the picker sets it, so an empty
     * list confirms null.
     */
    private String workYear;
    private List<String> data = new ArrayList<>();
    /**
     * Starts at 1, so the second entry is picked by default when data holds at least two entries.
     */
    private int select = 1;

    private DialogOKButtonClickListener mListener;
    public interface DialogOKButtonClickListener{
        void onConfirm(String content);
    }

    public void setOnOKButtonClickListener(DialogOKButtonClickListener mListener) {
        this.mListener = mListener;
    }

    public void show(FragmentManager manager) {
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, SelectWorkYearDialog.class.getSimpleName());
        ft.commitAllowingStateLoss();
        ft.show(this);
    }

    /**
     * An out-of-range index becomes 0, e.g. 5 with three entries. With empty data the index is 0,
     * and workYear and the picker are left as they are.
     */
    public void setSelect(int i){
        select = (i < 0 || i >= data.size())? 0 : i;
        if (pvWorkYear != null && !data.isEmpty()) {
            workYear = data.get(select);
            pvWorkYear.setSelected(select);
        }
    }

    /**
     * Takes the first equal entry; with no match select and workYear keep their old values, e.g.
     * "3" against ["1","2"] changes nothing.
     */
    public void setSelect(String date){
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).equals(date)) {
                select = i;
                workYear = date;
                break;
            }
        }
        // select may be left over from a longer list given to an earlier setData, hence the size
        // check.
        if (workYear != null && select < data.size()) {
            if (pvWorkYear != null) {
                pvWorkYear.setSelected(select);
            }
        }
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
        rootView = inflater.inflate(R.layout.frag_select_workyear_dialog, container, false);
        ButterKnife.bind(this, rootView);
        // Data goes in before setSelect, which reads its size.
        pvWorkYear.setData(data);
        setSelect(select);

        pvWorkYear.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                workYear = text;
            }
        });


        return rootView;
    }

    /**
     * The entries are copied, so later changes to the caller's list do not reach data; the picker,
     * though, is handed the caller's list itself.
     */
    public void setData(List<String> data){
        this.data.clear();
        this.data.addAll(data);
        if (pvWorkYear != null){
            pvWorkYear.setData(data);
        }
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cencel, R.id.rl_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if (mListener != null) {
                    // workYear is the last text the picker reported or the last entry setSelect
                    // chose.
                    mListener.onConfirm(workYear);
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
