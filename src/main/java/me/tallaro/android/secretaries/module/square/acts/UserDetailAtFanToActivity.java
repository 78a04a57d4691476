/*
 * A titled screen that hosts UserDetailAtFanToFrag. The static intent helper starts it with style,
 * goal id and goal type extras under the keys declared here.
 */
package me.tallaro.android.secretaries.module.square.acts;

import android.content.Context;
import android.content.Intent;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.square.frag.UserDetailAtFanToFrag;

public class UserDetailAtFanToActivity extends FragmentTitleActivity {
	public static final String STYLE = "style";

	public static final String GOALID = "goalId";

	public static final String GOALTYPE = "goalType";

	@Override
	public BaseFragment getAttachFragment() {
		return new UserDetailAtFanToFrag();
	}

	@Override
	public void init() {

	}

	/**
	 * Starts the activity directly from the caller's context and adds no flags. Android requires
	 * FLAG_ACTIVITY_NEW_TASK when starting from a non-activity context, so callers should pass an
	 * Activity.
	 */
	public static void intent(Context context, int style, long goalId, String goalType) {
		Intent intent = new Intent(context,UserDetailAtFanToActivity.class);
		intent.putExtra(STYLE,style);
		intent.putExtra(GOALID,goalId);
		intent.putExtra(GOALTYPE,goalType);
		context.startActivity(intent);
	}
}
