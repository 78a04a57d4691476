/*
 * Shows a topic's detail and replies in a titled screen reached through an ARouter path. The right
 * title icon asks the hosted fragment to share, passing the title bar.
 */
package me.tallaro.android.secretaries.module.square.acts;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.frag.TopicDetailReplyFrag;

@Route(path = "/circle/square/TopicDetailActivity")
public class TopicDetailActivity extends FragmentTitleActivity {

	@Override
	public BaseFragment getAttachFragment() {
		// Keeps the instance so onRightIconClick can reach it.
		return frag=new TopicDetailReplyFrag();
	}

	private TopicDetailReplyFrag frag;
	@Override
	public void init() {
		setCmTitle(R.string.topic_detail_title);
		setCmTitleRightIcon(R.mipmap.ic_right_more);
	}

	@Override
	public void onRightIconClick() {
		// frag stays null until getAttachFragment has run.
		if(frag!=null){
			frag.share(getTitleBar());
		}
	}

	public void hideShareIcon(){
		setCmTitleRightIcon(0);
	}
}
