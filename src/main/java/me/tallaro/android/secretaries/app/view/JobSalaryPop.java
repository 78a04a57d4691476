/*
 * Shows a full-width dropdown popup listing ClassicConstantEntity choices, each drawn by a
 * CmListTextCompt row. Tapping a row marks that row alone as selected, redraws the list and
 * reports the item to the registered listener. Tapping the popup's root area dismisses it. The
 * list contents are fixed at construction, and showPopupWindow toggles the popup open and shut.
 */
package me.tallaro.android.secretaries.app.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import java.util.List;

import me.tallaro.android.base.adapter.ListItemHolder;
import me.tallaro.android.base.adapter.QuickAdapter;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.widget.CmListTextCompt;
import me.tallaro.android.secretaries.R;

public class JobSalaryPop extends PopupWindow {

    private ListView listSalary;
    private QuickAdapter<ClassicConstantEntity> mAdapter;
    private OnItemClickLinstener mOnItemClickLinstener;

    public JobSalaryPop(Activity activity, List<ClassicConstantEntity> salaryBeans) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View convertView = inflater.inflate(R.layout.pop_job_salary,null);
        listSalary = (ListView) convertView.findViewById(R.id.listSalary);
        setContentView(convertView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A non-null background lets outside touches dismiss the popup on older platform versions,
        // and the transparent color leaves the layout's own look unchanged.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, android.R.color.transparent)));
        // Focusable so the popup takes key events such as back and closes on them.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        convertView.findViewById(R.id.rl_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JobSalaryPop.this.dismiss();
            }
        });
        mAdapter = new QuickAdapter<ClassicConstantEntity>(activity, R.layout.compt_cm_list_text) {
            @Override
            protected void convert(final ListItemHolder holder, final ClassicConstantEntity item) {
                CmListTextCompt cmListTextCompt = (CmListTextCompt) holder.getView();
                cmListTextCompt.setData(item);
                cmListTextCompt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selection is recomputed over the whole list from the holder's position
                        // at tap time: tapping row 2 of 4 sets row 2 selected and rows 0, 1 and 3
                        // unselected.
                        for (int i = 0; i < mAdapter.getCount(); i++) {
                            mAdapter.getItem(i).setSelect(holder.getPosition() == i);
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mOnItemClickLinstener != null) {
                            mOnItemClickLinstener.onItemClick(item);
                        }
                    }
                });
            }
        };

        listSalary.setAdapter(mAdapter);
        // Clearing before adding leaves exactly salaryBeans in the list.
        mAdapter.clear();
        mAdapter.addAll(salaryBeans);
    }


    /**
     * Acts as a toggle: a call while the popup is shown dismisses it; otherwise the popup opens
     * below parent, shifted 53 pixels along the x axis.
     */
    public void showPopupWindow(View parent) {
        // 如果没有显示PopupWindow
        if (!isShowing()) {
            // 将PopupWindow显示在指定位置
            showAsDropDown(parent,53,0);
            update();
        } else {
            // 退出popupWindow
            dismiss();
        }
    }

    public void setOnItemClickLinstener(OnItemClickLinstener onItemClickLinstener) {
        mOnItemClickLinstener = onItemClickLinstener;
    }

    public interface OnItemClickLinstener{
        void onItemClick(ClassicConstantEntity item);
    }
}
