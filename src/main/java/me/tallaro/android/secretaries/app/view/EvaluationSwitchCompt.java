/*
 * Inflates the switch header layout into this vertical layout and keeps the open/closed label in
 * step with the switch. User toggles go through the internal listener, which refreshes the label
 * and then forwards to the outside listener. setCheck applies a state from data with forwarding
 * muted. setData and showObserver drive the appeal banner from the complaint status.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import me.tallaro.android.base.entity.profile.BeEvaluatedCompanyEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * Header of a received company evaluation: the "公开/关闭" switch and the appeal state banner.
 */
public class EvaluationSwitchCompt extends AutoLinearLayout {

    private SwitchCompat switchOpen;
    private TextView tvOpen;
    private TextView tvObservation;
    private TextView tvObservationDesc;
    /**
     * Outside listener. It is null while setCheck runs, so changes made from code are not
     * forwarded.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public EvaluationSwitchCompt(Context context) {
        this(context, null);
    }

    public EvaluationSwitchCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.compt_evaluation_switch, this);
        switchOpen = (SwitchCompat) findViewById(R.id.switch_open);
        tvOpen = (TextView) findViewById(R.id.tv_open);
        tvObservation = (TextView) findViewById(R.id.tv_observation);
        tvObservationDesc = (TextView) findViewById(R.id.tv_observation_desc);
        switchOpen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The label is refreshed before forwarding, so the outside listener already sees a
                // label that matches the new state.
                showOpen(isChecked);
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the switch without telling the listener, so a state from the server sends no request.
     */
    public void setCheck(boolean checked) {
        CompoundButton.OnCheckedChangeListener saved = listener;
        listener = null;
        switchOpen.setChecked(checked);
        // Called directly because setChecked fires no listener when the state is unchanged.
        // Without it, binding false to a switch that is already off would leave the label
        // unrefreshed.
        showOpen(checked);
        listener = saved;
    }

    /**
     * Complaint status: 0 none (banner hidden), 1 succeeded (switch locked off), 2 failed, 3 in
     * appeal.
     */
    public void setData(BeEvaluatedCompanyEntity entity) {
        if (entity == null) {
            return;
        }
        int status = entity.getComplainStatus();
        findViewById(R.id.view_observation).setVisibility(status == 0 ? GONE : VISIBLE);
        // Only status 1 locks the switch. Every other status re-enables it, so a reused view does
        // not stay locked from an earlier bind.
        switchOpen.setEnabled(status != 1);
        if (status == 1) {
            tvObservation.setText("申诉成功");
            tvObservationDesc.setText("该条评价作废且不会公开");
        } else if (status == 2) {
            // Status 2 clears the description so that text left from an earlier bind is not shown.
            // A status outside 0 to 3 shows the banner with whatever texts it already held.
            tvObservation.setText("申诉失败");
            tvObservationDesc.setText("");
        } else if (status == 3) {
            showObserver();
        }
    }

    /**
     * Shows the "in appeal" banner, as after an appeal was sent.
     */
    public void showObserver() {
        findViewById(R.id.view_observation).setVisibility(VISIBLE);
        tvObservation.setText("申诉中");
        tvObservationDesc.setText("请耐心等待申诉结果");
    }

    private void showOpen(boolean open) {
        tvOpen.setText(open ? "公开" : "关闭");
        tvOpen.setTextColor(getResources().getColor(open ? R.color.fc_40a5fb : R.color.txt_999999));
    }
}
