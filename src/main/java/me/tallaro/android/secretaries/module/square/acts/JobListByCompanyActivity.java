/*
 * A titled screen that shows a job list. getAttachFragment hosts a new JobListByCompanyFrag, and
 * init sets the title from the invite_job string.
 */
package me.tallaro.android.secretaries.module.square.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.frag.JobListByCompanyFrag;

/**
 * 岗位列表
 **/
public class JobListByCompanyActivity extends FragmentTitleActivity{

	@Override
	public BaseFragment getAttachFragment() {
		return new JobListByCompanyFrag();
	}

	@Override
	public void init() {
		setCmTitle(getString(R.string.invite_job));
	}

}
