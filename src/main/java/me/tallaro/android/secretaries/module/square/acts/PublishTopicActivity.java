/*
 * Runs a two-step topic publishing flow in one fragment container: picture selection first, then
 * the publish form. replaceShowPicFrag and replaceShowPublishFrag swap between the two steps. Both
 * fragments are created lazily and reused. The selected images live in a list owned by the
 * activity, so either step can read it through getSelectEntities. Back, from the title bar or the
 * system, asks for confirmation only while the publish step is showing.
 */
package me.tallaro.android.secretaries.module.square.acts;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.square.ImageSelectEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.event.PublishEvent;
import me.tallaro.android.secretaries.module.square.frag.PublishTopicFragment;
import me.tallaro.android.secretaries.module.square.frag.SelectTopicPicFragment;

import org.greenrobot.eventbus.EventBus;

public class PublishTopicActivity extends FragmentTitleActivity {
	/**
	 * Shared, mutable selection. getSelectEntities returns this same list, so a change made by one
	 * fragment is visible to the other.
	 */
	List<ImageSelectEntity> selectEntities = new ArrayList<>();

	@Override
	public BaseFragment getAttachFragment() {
		// Uses the same instance as replaceShowPicFrag, so switching back to picture selection
		// reuses this fragment.
		if (selectTopicPicFragment == null)
			selectTopicPicFragment = new SelectTopicPicFragment();
		return selectTopicPicFragment;
	}

	@Override
	public void init() {
		setCmTitle(getString(R.string.topic_publish_select_title));
	}

	private SelectTopicPicFragment selectTopicPicFragment;
	private PublishTopicFragment topicFragment;


	@Override
	protected boolean onBackClickHandled() {
		finishDialog();
		return true;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so finishDialog alone decides what back does.
		finishDialog();
	}

	private void finishDialog() {
		// The dialog appears only while the publish fragment exists and is resumed. In the picture
		// step, or before that fragment is created, the activity simply finishes.
		if (topicFragment != null && topicFragment.isResumed()) {
			CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否退出编辑？", "否", "是");
			dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
				@Override
				public void onPrimaryClick() {
					dialog.dismiss();
					finish();
					// Posted only after the user confirms, right after finish(), with success true
					// and exit false.
					EventBus.getDefault().post(new PublishEvent(true, false));
				}
			});
			dialog.show(getSupportFragmentManager(), "");
		} else {
			finish();
		}
	}

	public void replaceShowPicFrag(){
		if (selectTopicPicFragment == null)
			selectTopicPicFragment = new SelectTopicPicFragment();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, selectTopicPicFragment)
				.commitAllowingStateLoss();

	}

	public void replaceShowPublishFrag() {
		setCmTitle(getString(R.string.publish_topic));
		if (topicFragment == null)
			topicFragment = new PublishTopicFragment();
		// updateUI runs on every switch, on a new instance or a reused one, before the replace is
		// committed.
		topicFragment.updateUI();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, topicFragment)
				.commitAllowingStateLoss();
	}

	public List<ImageSelectEntity> getSelectEntities() {
		return selectEntities;
	}
}
