/*
 * Horizontal row with one text view that renders an option from a salary range, industry or
 * constant list. Each overload applies the same rule: selected items are bold in the primary
 * colour, others normal weight in black. They differ only in the label getter, range for salaries
 * and title for the other two, and a null item leaves the row untouched.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.IndustryEntity;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.job.JobSalaryRangeEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class CmListTextCompt extends AutoLinearLayout {
    private TextView tvListText;

    public CmListTextCompt(Context context) {
        this(context,null);
    }

    public CmListTextCompt(Context context, AttributeSet attrs) {
        super(context,attrs);
        init();
    }

    private void init() {
        setOrientation(LinearLayout.HORIZONTAL);
        inflate(getContext(),R.layout.compt_layout_cm_list_text,this);
        tvListText = findViewById(R.id.tvListText);
    }

    public void setData(JobSalaryRangeEntity data) {
        if (data != null){
            // Fake bold is set on every call, so a reused row loses bold when bound to an
            // unselected item.
            tvListText.getPaint().setFakeBoldText(data.isSelect());
            // An empty label keeps the previous text, while bold and colour still follow the new
            // item.
            if(!TextUtils.isEmpty(data.getRange())){
                tvListText.setText(data.getRange());
            }
            // Both colours are set explicitly so a reused row cannot keep the selected colour.
            tvListText.setTextColor(data.isSelect() ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.black));
        }

    }
    /**
     * Same rule as the salary overload, with the industry title as label.
     */
    public void setData(IndustryEntity data) {
        if (data != null){
            tvListText.getPaint().setFakeBoldText(data.isSelect());
            if(!TextUtils.isEmpty(data.getTitle())){
                tvListText.setText(data.getTitle());
            }
            tvListText.setTextColor(data.isSelect() ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.black));
        }

    }

    /**
     * Same rule for constant entries, labelled by their title.
     */
    public void setData(ClassicConstantEntity data) {
        if (data != null){
            tvListText.getPaint().setFakeBoldText(data.isSelect());
            if(!TextUtils.isEmpty(data.getTitle())){
                tvListText.setText(data.getTitle());
            }
            tvListText.setTextColor(data.isSelect() ? getResources().getColor(R.color.colorPrimary) : getResources().getColor(R.color.black));
        }

    }

}
