/*
 * Hosts JobDetailV2Frag, reachable by the router path on the class, and adds a title-bar menu with
 * share and report actions. Both actions use the job id the launching Intent carries under
 * extra_job_id, or 0 when it is absent.
 */
package me.tallaro.android.secretaries.module.job.acts;

import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.CmRightMorePop;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.entity.ActionEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.frag.JobDetailV2Frag;

/**
 * 功能描述 职位详情
 */
@Route(path = "/job/JobDetailV2Activity")
public class JobDetailV2Activity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new JobDetailV2Frag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.job_detail_title);
        setCmTitleRightIcon(R.mipmap.ic_right_more);
        setTitleBarSpace(false);
    }


    /**
     * The right icon set in init opens the action menu.
     */
    @Override
    public void onRightIconClick() {
        dialog();
    }

    private void dialog() {
        List<ActionEntity> actionEntities = new ArrayList<>();
        // The numbers 4 and 8 are the action types the click switch below matches, so changing one
        // means changing both.
        actionEntities.add(new ActionEntity(R.mipmap.ic_job_share, getString(R.string.share), 4));
        actionEntities.add(new ActionEntity(R.mipmap.ic_job_complain, getString(R.string.job_detail_report_complaint), 8));

        final CmRightMorePop morePop = new CmRightMorePop(this, actionEntities);
        // Each tap runs its action and then dismisses the popup, including for types that match no
        // case.
        morePop.setmOnItemClickLinstener(new CmRightMorePop.OnItemClickLinstener() {
            @Override
            public void onItemClick(View view, int position, ActionEntity entity) {
                switch (entity.getType()) {
                    case 4://分享
                        onShare();
                        break;
                    case 8://投诉举报
                        Intent intent = new Intent(JobDetailV2Activity.this, ComplainReportActivity.class);
                        // A report opens ComplainReportActivity with the job id and the fixed type
                        // post.
                        intent.putExtra(ComplainReportActivity.EXTRA_KEY_ID, getIntent().getLongExtra("extra_job_id", 0));
                        intent.putExtra(ComplainReportActivity.EXTRA_KEY_TYPE, "post");
                        startActivity(intent);
                        break;
                }
                morePop.dismiss();
            }
        });
        // The popup is anchored to the title bar.
        morePop.showPopupWindow(getTitleBar());
    }

    public void onShare() {
        // The job id is sent as a string with the recruit share type; all three platform callbacks
        // are empty, so share outcomes are ignored.
        SharePlatformDialog.doShareWithType(this, SharePlatformDialog.ShareType.RECRUIT_SHARE, String.valueOf(getIntent().getLongExtra("extra_job_id", 0)), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }
}
