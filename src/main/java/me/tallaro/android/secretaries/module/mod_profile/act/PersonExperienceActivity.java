/*
 * Shows either the work-experience list or the education list, depending on the "type" extra. The
 * static intent method is how that extra and a resume id are put together and the activity is
 * started.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import android.content.Context;
import android.content.Intent;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.PersonEduExpFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.PersonWorkExpFragment;

public class PersonExperienceActivity extends FragmentTitleActivity {

    public static final int WORK_EXP = 1;

    public static final int EDU_EXP = 2;

    private int type;

    @Override
    public BaseFragment getAttachFragment() {
        // Any value other than WORK_EXP, including a missing extra that defaults to 0, opens the
        // education list.
        type = getIntent().getIntExtra("type", 0);
        return type == WORK_EXP ? new PersonWorkExpFragment() : new PersonEduExpFragment();
    }

    @Override
    public void init() {

    }

    public static void intent(Context context, int type, long resumeId) {
        Intent intent = new Intent(context, PersonExperienceActivity.class);
        intent.putExtra("type", type);
        // The resume id goes under the key "mResumeId" as a long.
        intent.putExtra("mResumeId", resumeId);
        context.startActivity(intent);
    }
}
