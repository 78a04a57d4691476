/*
 * A titled screen that shows the circle-square fragment as its body, with the title 话题 and a
 * publish icon on the right. Tapping the icon first lets the base class handle the tap, then opens
 * the topic-publishing screen.
 */
package me.tallaro.android.secretaries.module.square.acts;

import android.content.Intent;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.frag.CircleSquareFragment;

/**
 * 描述:话题界面Activity
 */
public class SquareEnterActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new CircleSquareFragment();
    }

    @Override
    public void init() {
        setCmTitle("话题");
        setCmTitleRightIcon(R.mipmap.ic_circle_topic_publish);
    }

    @Override
    public void onRightIconClick() {
        super.onRightIconClick();
        Intent intent = new Intent(this,PublishTopicActivity.class);
        startActivity(intent);
    }
}
