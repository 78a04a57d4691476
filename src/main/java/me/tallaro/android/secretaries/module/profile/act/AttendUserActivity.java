/*
 * Shows the users signed up for one activity. The activity id arrives as a long extra and is
 * passed on to the fragment as an argument.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.os.Bundle;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.profile.frag.AttendUserFragment;

public class AttendUserActivity extends FragmentTitleActivity {

    public static final String TAG_ACTIVITY_ID = "tag_activity_id";

    /**
     * Set in getAttachFragment and used in init, so init depends on getAttachFragment having run
     * first, or this field is null.
     */
    private AttendUserFragment userFragment;

    @Override
    public BaseFragment getAttachFragment() {
        userFragment = new AttendUserFragment();
        return userFragment;
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
        setCmTitle("报名用户");
        long tagActivityId = getIntent().getLongExtra(TAG_ACTIVITY_ID, 0);
        // An id that is missing or 0 closes the screen. finish() only schedules the close, so the
        // arguments below are still set.
        if (tagActivityId == 0) finish();
        Bundle bundle = new Bundle();
        bundle.putLong(TAG_ACTIVITY_ID, tagActivityId);
        userFragment.setArguments(bundle);
    }


}
