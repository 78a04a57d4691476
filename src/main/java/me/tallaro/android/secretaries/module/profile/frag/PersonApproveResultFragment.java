/*
 * Shows the outcome of a personal verification submission: loading, success or failure. The state
 * is chosen by the int stored under key_approve_able in the fragment arguments. A value of 0 or
 * missing arguments leaves the layout as inflated. Only the failure state shows the underlined
 * re-verify link, and clicking it asks the hosting PersonApproveActivity to go back to the form.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.PersonApproveActivity;

/**
 *   提交审核结果
 */

public class PersonApproveResultFragment extends BaseFragment {

    /*加载中*/
    public static final int LOADING = 1;
    /**
     * SUCCESS and FAIL are private while LOADING is public, so outside callers can name only the
     * loading code and must pass 2 and 3 as plain numbers.
     */
    private final int SUCCESS = 2;     /*成功*/
    private final int FAIL = 3;                 /*失败*/

    /**
     *    0. 不显示
     *    1. 认证加载中
     *    2. 认证成功
     *    3. 认证失败
     */

    @BindView(R.id.iv_images)
    ImageView ivImages;      /*图片*/
    @BindView(R.id.tv_state)
    TextView tvState;        /*认证状态*/
    @BindView(R.id.tv_state_hint)
    TextView tvStateHint;    /*认证状态提示*/
    @BindView(R.id.btn_sumbit)
    TextView tvReApprove;    /*重新认证*/

    @Override
    public int getLayoutRes() {
        return R.layout.frag_person_approve_result;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

        /*个人认证状态*/
        Bundle person = getArguments();
        if (person != null) {
            // Defaults to 0 when the key is absent, which skips state() entirely.
            int able = person.getInt("key_approve_able",0);
            if (able != 0) {
                state(able);
            }
        }

        // The underline and antialiasing are applied in every state, even while the link is
        // hidden.
        tvReApprove.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvReApprove.getPaint().setAntiAlias(true);
    }

    /**
     *  个人认证状态处理
     */
    private void state(int state) {
        // Values other than 1, 2 or 3 match no case and change nothing.
        switch (state) {
            case LOADING:
                ivImages.setImageResource(R.mipmap.ic_master_loading);
                tvState.setText(R.string.master_loading);
                tvStateHint.setText(R.string.master_loading_hint);
                tvReApprove.setVisibility(View.GONE);
                break;
            case SUCCESS:
                ivImages.setImageResource(R.mipmap.ic_master_success);
                tvState.setText(R.string.master_success);
                tvStateHint.setText(R.string.master_success_hint);
                tvReApprove.setVisibility(View.GONE);
                break;
            case FAIL:
                ivImages.setImageResource(R.mipmap.ic_master_fail);
                tvState.setText(R.string.master_fail);
                // The reason comes from the same arguments under key_remark. If it is absent,
                // String.format writes the text "null" into the hint.
                String reason = getArguments().getString("key_remark");
                tvStateHint.setText(String.format("失败原因:%1$s", reason));
                tvReApprove.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.btn_sumbit)
    public void onClick(View view) {
        // Only btn_sumbit is bound to this handler, so there is just the one case.
        switch (view.getId()) {
            case R.id.btn_sumbit:
                if (getActivityCallback() instanceof PersonApproveActivity) {
                    ((PersonApproveActivity)getActivityCallback()).jump2Approvable();
                }
                break;
        }
    }
}
