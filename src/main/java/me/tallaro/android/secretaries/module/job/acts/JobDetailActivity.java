/*
 * Shows one job's details in a JobsDeatilFrag, reachable through the "/job/JobDetailActivity"
 * route. init sets the title and a share icon. Tapping the icon shares the job id from the
 * "extra_job_id" extra, but only after the fragment has a loaded job entity. The share callbacks
 * are empty, so the outcome of sharing is not acted on.
 */
package me.tallaro.android.secretaries.module.job.acts;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.HashMap;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.frag.JobsDeatilFrag;

/**
 * 详细的岗位
 */

@Route(path = "/job/JobDetailActivity")
public class JobDetailActivity extends FragmentTitleActivity {
    /**
     * This reference is kept so onRightIconClick can check whether the job has loaded; it is set
     * only in getAttachFragment.
     */
    private JobsDeatilFrag jobDetailFragment;

    @Override
    public BaseFragment getAttachFragment() {
        jobDetailFragment = new JobsDeatilFrag();
        return jobDetailFragment;
    }

    @Override
    public void init() {
        setCmTitle(R.string.job_detail_title);
        setCmTitleRightIcon(R.mipmap.ic_comment_share_black);
    }

    @Override
    public void onRightIconClick() {
        //转发
        if (jobDetailFragment.getJobEntity() != null) {
            // If the extra is missing, the id defaults to 0, and that value is what gets shared.
            long jobId = getIntent().getLongExtra("extra_job_id", 0);
            SharePlatformDialog.doShareWithType(this, SharePlatformDialog.ShareType.RECRUIT_SHARE, String.valueOf(jobId), new PlatformActionListener() {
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
}
