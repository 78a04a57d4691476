/*
 * Hosts ComplainReportFrag under the report-complaint title.
 */
package me.tallaro.android.secretaries.module.job.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.frag.ComplainReportFrag;

/**
 * 功能描述 投诉举报
 */

public class ComplainReportActivity extends FragmentTitleActivity {
    /**
     * Intent keys for the reported item: JobDetailV2Activity puts the job id under EXTRA_KEY_ID
     * and the type post under EXTRA_KEY_TYPE.
     */
    public static final String EXTRA_KEY_ID = "extra_key_id";
    public static final String EXTRA_KEY_TYPE = "extra_key_type";

    @Override
    public BaseFragment getAttachFragment() {
        return new ComplainReportFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.job_detail_report_complaint);
    }
}
