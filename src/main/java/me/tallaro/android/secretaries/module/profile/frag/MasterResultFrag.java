/*
 * Shows the outcome of an expert application from two intent extras: a state, which defaults to 1,
 * and a result text. state() picks the image, title, hint and greeting for states 1 to 3. Only
 * state 3 shows the underlined button, whose text is the result formatted into the failure hint.
 * Tapping that button reopens MasterApplyActivity with the same state, which makes the apply form
 * prefill itself, and finishes this screen.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.MasterApplyActivity;

public class MasterResultFrag extends BaseFragment {

    @BindView(R.id.iv_images)
    ImageView ivImages;
    @BindView(R.id.tv_congratulation)
    TextView tvCongratulation;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state_hint)
    TextView tvStateHint;
    @BindView(R.id.btn_sumbit)
    TextView btnSumbit;
    /**
     * 1 means under review, 2 approved and 3 rejected; it is passed on unchanged when reapplying.
     */
    private int state;
    /**
     * Text shown only in the rejection hint; for other states it is never read.
     */
    private String result;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_master_result;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Defaults to 1, so opening without the extra shows the under-review screen.
        state = getActivity().getIntent().getIntExtra("extra_master_state", 1);
        result = getActivity().getIntent().getStringExtra("extra_master_state_RESULT");
        state(state);
        // The underline flag is added to the paint's flags rather than replacing them.
        btnSumbit.getPaint().setFlags(btnSumbit.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * 根据审核状态更新界面：1 审核中，2 成功，3 失败
     *
     * @param state
     */
    private void state(int state) {
        // Values other than 1, 2 and 3 leave the layout's default image and texts in place.
        switch (state) {
            case 1:
                ivImages.setImageResource(R.mipmap.ic_master_loading);
                tvState.setText(R.string.master_loading);
                tvStateHint.setText(R.string.master_loading_hint);
                tvCongratulation.setText(R.string.master_thinks);
                btnSumbit.setVisibility(View.GONE);
                break;
            case 2:
                ivImages.setImageResource(R.mipmap.ic_master_success);
                tvState.setText(R.string.master_success);
                tvStateHint.setText(R.string.master_success_hint);
                tvCongratulation.setText(R.string.master_congratulation);
                btnSumbit.setVisibility(View.GONE);
                break;
            case 3:
                ivImages.setImageResource(R.mipmap.ic_master_fail);
                tvState.setText(R.string.master_fail);
                // The result text is formatted into the hint string; a missing extra is passed as
                // null.
                tvStateHint.setText(getString(R.string.master_fail_hint, result));
                tvCongratulation.setText(R.string.master_thinks);
                btnSumbit.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
    }

    @OnClick({R.id.btn_sumbit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sumbit:
                Intent intent = new Intent(getActivity(), MasterApplyActivity.class);
                // Sending the state back makes MasterApplyFrag see the extra and load the saved
                // application.
                intent.putExtra("extra_master_state", state);
                startActivity(intent);
                // Finishes the activity so Back from the form does not return to this result
                // screen.
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
