/*
 * Shows the outcome of a personal attestation as one of three states, chosen by the int argument
 * key_approve_able. Each state sets an image, a title and a hint. Only the fail state shows the
 * remark from key_remark and a retry button, which asks the host PersonApproveActivity to go back
 * to the form.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.act.PersonApproveActivity;

/**
 * description:个人认证结果页
 */
public class PersonApproveResultFragment extends BaseFragment {

    //加载中
    public static final int LOADING = 1;
    //成功
    private final int SUCCESS = 2;
    //失败
    private final int FAIL = 3;

    @BindView(R.id.iv_images)
    ImageView ivImages;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_state_hint)
    TextView tvStateHint;
    @BindView(R.id.btn_sumbit)
    Button btnSumbit;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_person_approve_result;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key gives 0, and then no state is applied, so the layout keeps its
            // defaults.
            int approveAble = bundle.getInt("key_approve_able", 0);
            if (approveAble != 0) {
                state(approveAble);
            }
        }
    }

    private void state(int state) {
        // Values 1, 2 and 3 pick loading, success and fail; any other value matches no case and
        // changes nothing.
        switch (state) {
            case LOADING:
                ivImages.setImageResource(R.mipmap.ic_master_loading);
                tvState.setText(R.string.master_loading);
                tvStateHint.setText(R.string.master_loading_hint);
                btnSumbit.setVisibility(View.GONE);
                break;
            case SUCCESS:
                ivImages.setImageResource(R.mipmap.ic_master_success);
                tvState.setText(R.string.master_success);
                tvStateHint.setText(R.string.master_success_hint);
                btnSumbit.setVisibility(View.GONE);
                break;
            case FAIL:
                ivImages.setImageResource(R.mipmap.ic_master_fail);
                tvState.setText(R.string.master_fail);
                // getArguments is non-null here because state runs only when a bundle exists; a
                // missing remark is appended as the text null.
                tvStateHint.setText("失败原因:" + getArguments().getString("key_remark"));
                btnSumbit.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.btn_sumbit)
    public void onClick(View view) {
        // Only the retry button is bound to this handler, so the id switch has a single case.
        switch (view.getId()) {
            case R.id.btn_sumbit:
                if (getActivityCallback() instanceof PersonApproveActivity) {
                    ((PersonApproveActivity) getActivityCallback()).jump2Approvable();
                }
                break;
        }
    }
}
