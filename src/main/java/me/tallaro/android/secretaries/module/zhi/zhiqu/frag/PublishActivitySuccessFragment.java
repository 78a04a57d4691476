/*
 * Shows the screen that appears after an activity is published, with a share action and a link to
 * the activity's details. init reads the activity id and type from the host activity's intent,
 * underlines the detail link, and chooses the tip text from the type. The click handler then uses
 * the stored id, either to share through the share dialog or to open the detail activity.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.PublishActivitySuccessActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.ZhiQuDetailNewActivity;

public class PublishActivitySuccessFragment extends BaseFragment<PublishActivitySuccessActivity> {
    @BindView(R.id.tv_look_detail)
    TextView tvLookDetail;
    @BindView(R.id.tv_publish_tip)
    TextView tvPublishTip;
    /**
     * The published activity's id, read in init with a default of 0 when the extra is absent. Both
     * click actions rely on it.
     */
    private long id;
    /**
     * The activity type string from the intent. Only the exact value "UNLINE" selects the offline
     * wording.
     */
    private String activityType;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_publish_activity_success;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The underline flag is added to the flags already on the paint rather than replacing
        // them.
        tvLookDetail.getPaint().setFlags(tvLookDetail.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Without a host intent, the tip text stays whatever the layout defines and id stays 0.
        if (getActivityCallback().getIntent() != null) {
            id = getActivityCallback().getIntent().getLongExtra("id", 0);
            activityType = getActivityCallback().getIntent().getStringExtra("type");
            // An exact "UNLINE" match gives the offline-activity tip, and other strings fall
            // through to the online-activity tip.
            if (activityType.equals("UNLINE")) {
                tvPublishTip.setText("您的线下活动发布成功" + "\n" + "赶快邀请小伙伴们参与");
            } else {
                tvPublishTip.setText("您的线上活动发布成功" + "\n" + "赶快邀请小伙伴们参与");
            }

        }
    }

    /**
     * One handler serves both views. It dispatches on the clicked view's id, and unmatched ids do
     * nothing.
     */
    @OnClick({R.id.tv_share, R.id.tv_look_detail})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_share:
                // The share dialog takes the id as a string, so for example an id of 42 is sent as
                // "42".
                SharePlatformDialog.doShareWithType(getContext(), SharePlatformDialog.ShareType.ZHIME_ACTIVITY_SHARE, String.valueOf(id), null);
                break;
            case R.id.tv_look_detail:
                Intent intent = new Intent(getContext(),ZhiQuDetailNewActivity.class);
                // The detail activity receives the id under the key "extra_id", which differs from
                // the "id" key this fragment reads.
                intent.putExtra("extra_id", id);
                startActivity(intent);
                break;
        }
    }
}
