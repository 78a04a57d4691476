/*
 * Title-bar screen that shows a fixed law-help layout under the job law title, with no other
 * behavior.
 */
package me.tallaro.android.secretaries.module.job.acts;

import android.os.Bundle;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.secretaries.R;

public class JobLawHelpActivity extends CmTitleBarActivity {
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_job_law_help;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.job_law_title);
    }
}
