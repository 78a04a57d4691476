/*
 * A resume list row showing one education entry: its graduation date, school and specialty, plus
 * an edit button that appears only when asked for. init() inflates the row layout and then binds
 * the fields, so the views exist before lookup. setData() reads the edit flag at the time it runs,
 * so setVisibilityEdit() must come first.
 */
package me.tallaro.android.secretaries.mine.compt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.DateUtils;
import me.tallaro.android.secretaries.mine.entity.OnlineResumeEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ResumeListItemCompt extends AutoLinearLayout {

    @Bind(R.id.text_head)
    FontTextView tvHead;
    @Bind(R.id.text_theme)
    FontTextView tvTheme;
    @Bind(R.id.text_content)
    FontTextView tvContent;
    @Bind(R.id.text_edit)
    FontTextView tvEdit;

    private OnEditClickListener mListener;

    private boolean isShowEdit = false;

    public interface OnEditClickListener {
        void onEditClick(OnlineResumeEntity.EducationExperienceListBean entity);
    }

    public ResumeListItemCompt(Context context) {
        this(context, null);
    }

    public ResumeListItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.view_resume_list_item, this);
        // Must follow inflate, since the binder looks the ids up in the children just added.
        ButterKnife.bind(this);
    }

    public void setData(final OnlineResumeEntity.EducationExperienceListBean entity) {
        if (entity != null) {
            // The graduation year is parsed as a long before DateUtils formats it, so a
            // non-numeric value throws NumberFormatException here.
            String data = DateUtils.format(Long.parseLong(entity.getGraduationYear()));
            tvHead.setText(getContext().getString(R.string.graduation_year, data));
            tvTheme.setText(entity.getSchoolName());
            tvContent.setText(entity.getSpecialty());
            // The listener is checked at click time, so setOnEditClickListener may be called
            // before or after setData.
            if (isShowEdit) {
                tvEdit.setVisibility(VISIBLE);
                tvEdit.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.onEditClick(entity);
                        }

                    }
                });
            } else {
                tvEdit.setVisibility(GONE);
            }
        }
    }

    /**
     * Takes effect only on the next setData call; rows already drawn keep their current edit
     * button state.
     */
    public void setVisibilityEdit(boolean isShow) {
        isShowEdit = isShow;
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        mListener = listener;
    }
}
