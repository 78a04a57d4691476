/*
 * Row view for one resume. It inflates item_resume into itself, binds its views, and shows the
 * resume name and whether the resume is open. The switch and the view-link text are exposed
 * through getters, so the owner can attach its own listeners.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.profile.ResumeEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * 简历item
 */
public class ResumeCompt extends AutoLinearLayout {

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_look)
    TextView tvLook;
    @BindView(R.id.switch_resume)
    SwitchCompat switchResume;


    public ResumeCompt(Context context) {
        this(context, null);

    }

    public ResumeCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();

    }

    private void init() {
        // Inflate first, then bind, so that the bound ids exist.
        inflate(getContext(), R.layout.item_resume, this);
        ButterKnife.bind(this);
    }

    /**
     * A null entity changes nothing. The switch is checked only when getOpen() is exactly 1, and
     * any other value leaves it unchecked.
     */
    public void setData(ResumeEntity entity) {
        if (entity != null) {
            tvTitle.setText(entity.getResumeName());
            // setChecked runs any checked-change listener the owner has already attached to the
            // switch.
            switchResume.setChecked(entity.getOpen() == 1);
        }
    }

    /**
     * Returns the bound switch; it is null after the binding's unbind.
     */
    public SwitchCompat getSwitchResume() {
        return switchResume;
    }

    /**
     * Returns the bound text view for viewing the resume; it is also null after unbind.
     */
    public TextView getTvLook() {
        return tvLook;
    }
}
