/*
 * Hosts CompanyDetailFrag under a company-info title and reads the company id and goal type from
 * the launching Intent. With no id it shows a toast and closes at once.
 */
package me.tallaro.android.secretaries.module.job.acts;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.entity.comments.FindRatingsData;
import me.tallaro.android.base.entity.job.JobListItemEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.frag.CompanyDetailFrag;

/**
 * 功能描述 公司详情
 */

public class CompanyDetailActivity extends FragmentTitleActivity {
    public static final String COMPANY_ID = "companyId";
    public static final String GOAL_TYPE = "goalType";

    /**
     * Both lists are created empty in init and are public fields for other code to fill and read.
     */
    public List<JobListItemEntity> mListJob;
    public List<FindRatingsData> mListRating;

    public long companyId;
    public String goalType;

    @Override
    public BaseFragment getAttachFragment() {
        return new CompanyDetailFrag();
    }

    @Override
    public void init() {
        mListJob = new ArrayList<>();
        mListRating = new ArrayList<>();
        setCmTitle(R.string.company_info);
        setTitleBarSpace(false);
        if (null != getIntent()) {
            companyId = getIntent().getLongExtra(COMPANY_ID, 0);
            goalType = getIntent().getStringExtra(GOAL_TYPE);
            // getLongExtra returns the default 0 when the extra is absent, so a missing id and an
            // explicit 0 both end the screen.
            if (companyId == 0) {
                ToastUtils.show(this, "没有该公司信息~");
                finish();
            }
        }
    }
}
