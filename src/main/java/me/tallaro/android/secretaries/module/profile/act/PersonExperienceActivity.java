/*
 * Opens a single add-experience screen whose fragment is chosen from the intent's "type" extra;
 * the static intent method builds that intent and starts it.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.content.Context;
import android.content.Intent;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.profile.frag.PersonEduExpFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.PersonWorkExpFragment;

/**
 * 个人信息 添加工作经历
 * 添加教育经历
 *
 */

public class PersonExperienceActivity extends FragmentTitleActivity {
    private int type;
    public static final int WORK_EXP = 1;
    public static final int EDU_EXP = 2;
    @Override
    public BaseFragment getAttachFragment() {
        // Only type 1 (WORK_EXP) gives the work fragment; EDU_EXP, a missing extra (0) and any
        // other value all give the education fragment.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1)
            return new PersonWorkExpFragment();
        else
            return new PersonEduExpFragment();

    }

    @Override
    public void init() {
    }

    /**
     * Starts the activity with type under "type" and the resume id under "mResumeId"; pass
     * WORK_EXP to get the work page, since every other value opens the education page.
     */
    public static void intent(Context context, int type, long mResumeId) {
        Intent intent = new Intent(context, PersonExperienceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("mResumeId", mResumeId);
        context.startActivity(intent);
    }
}
