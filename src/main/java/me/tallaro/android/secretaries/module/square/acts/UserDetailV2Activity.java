/*
 * Shows a user's details in a titled screen reached through an ARouter path. init reads the goal
 * id extra and chooses the title and the right icon from it. Another object can register an
 * OnMoreMenuListener to handle clicks on that icon.
 */
package me.tallaro.android.secretaries.module.square.acts;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.frag.UserDetailV2Frag;

@Route(path="/circle/square/UserDetail2Activity")
public class UserDetailV2Activity extends FragmentTitleActivity {

	public static final String GOAL_ID = "goalId";

	public static final String GOAL_TYPE = "goalType";

	public static final String BLACK_TYPE = "blackType";


	public interface OnMoreMenuListener{
		void onMenu();
	}

	/**
	 * Set from outside through setOnMoreMenuListener, and null until then.
	 */
	OnMoreMenuListener onMoreMenuListener;


	public void setOnMoreMenuListener(OnMoreMenuListener onMoreMenuListener) {
		this.onMoreMenuListener = onMoreMenuListener;
	}

	@Override
	public BaseFragment getAttachFragment() {
		return new UserDetailV2Frag();
	}

	@Override
	public void init() {
		setCmTitle(R.string.user_info);
		long id=getIntent().getLongExtra(GOAL_ID,0);
		// A missing extra reads as 0, and the screen closes at once.
		if(id == 0){
			finish();
		}else {
			// On one's own profile the title shows the self text and no more icon. For any other
			// user the more icon is shown.
			if(UserManager.getInstance().getUser().getId() == id ){
				setCmTitle(R.string.user_info_self);
			}else {
				setCmTitleRightIcon(R.mipmap.ic_right_more);
				setCmTitle(R.string.user_info);
			}
		}
	}

	@Override
	public void onRightIconClick() {
		// With no listener set, the click does nothing.
		if(onMoreMenuListener!=null){
			onMoreMenuListener.onMenu();
		}
	}
}
