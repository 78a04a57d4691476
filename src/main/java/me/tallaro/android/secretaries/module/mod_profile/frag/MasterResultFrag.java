/*
 * Shows one of three result states for an application: loading, success or fail. On init a state
 * is drawn at random, and state() fills the image, the two status texts and a closing text from
 * resources. The submit button is shown only in the fail state. Tapping it opens
 * MasterApplyActivity.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.Random;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.act.MasterApplyActivity;

public class MasterResultFrag extends BaseFragment {

    @BindView(R.id.iv_images)
    ImageView        ivImages;
    @BindView(R.id.tv_state)
    TextView         tvState;
    @BindView(R.id.tv_state_hint)
    TextView         tvStateHint;
    @BindView(R.id.tv_congratulation)
    TextView         tvCongratulation;
    @BindView(R.id.btn_sumbit)
    Button           btnSumbit;
    /**
     * Codes that state() accepts; they cover exactly the 0..2 range that nextInt(3) returns, so
     * every draw matches a case.
     */
    private final int LOADING = 0, SUCCESS = 1, FAIL = 2;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_result;
    }

    @Override
    protected void init(View rootView, Bundle instance) {
        Random random = new Random();
        // nextInt(3) yields 0, 1 or 2 with equal odds; for example 2 selects FAIL and 0 selects
        // LOADING.
        int state = random.nextInt(3);
        state(state);
    }

    /**
     * A type outside 0..2 matches no case, so the views keep whatever the layout gave them.
     */
    private void state(int type) {
        switch (type) {
            case LOADING:
                ivImages.setImageResource(R.mipmap.ic_master_loading);
                tvState.setText(R.string.master_loading);
                tvStateHint.setText(R.string.master_loading_hint);
                // Loading and fail share the same closing text; only success uses the
                // congratulation text.
                tvCongratulation.setText(R.string.master_thinks);
                btnSumbit.setVisibility(View.GONE);
                break;
            case SUCCESS:
                ivImages.setImageResource(R.mipmap.ic_master_success);
                tvState.setText(R.string.master_success);
                tvStateHint.setText(R.string.master_success_hint);
                tvCongratulation.setText(R.string.master_congratulation);
                btnSumbit.setVisibility(View.GONE);
                break;
            case FAIL:
                ivImages.setImageResource(R.mipmap.ic_master_fail);
                tvState.setText(R.string.master_fail);
                tvStateHint.setText(R.string.master_fail_hint);
                tvCongratulation.setText(R.string.master_thinks);
                // This is the only state that shows the button, so only a failed result can lead
                // to MasterApplyActivity.
                btnSumbit.setVisibility(View.VISIBLE);
                break;
        }
    }


    @OnClick(R.id.btn_sumbit)
    public void onClick(View view) {
        // The only click this method receives comes from btn_sumbit, because that is the only view
        // the binding wires to it.
        switch (view.getId()) {
            case R.id.btn_sumbit:
                startActivity(new Intent(getActivity(), MasterApplyActivity.class));
                break;
        }
    }
}
