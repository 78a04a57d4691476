/*
 * Hosts the fragment where a user comments on one person of an oath. It copies the oath id and the
 * person entity from the launching intent into the fragment's arguments. It registers on the
 * default EventBus in init and unregisters in onDestroy, and closes itself when a successful
 * CommentResultEvent is posted.
 */
package me.tallaro.android.secretaries.module.oath.acts;

import android.content.Intent;
import android.os.Bundle;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.entity.oath.PersonEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.event.CommentResultEvent;
import me.tallaro.android.secretaries.module.oath.frag.OathCommtPersonFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 誓约点评界面
 */
public class OathCommtPersonActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        OathCommtPersonFragment commtPersonFragment = new OathCommtPersonFragment();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = new Bundle();
            // With no oath id extra the fragment gets 0 rather than a missing key.
            long oathId = intent.getLongExtra("extra_key_oath_id", 0);
            PersonEntity entity = intent.getParcelableExtra("extra_key_person_entity");
            mBundle.putParcelable("extra_key_person_entity", entity);
            mBundle.putLong("extra_key_oath_id", oathId);
            commtPersonFragment.setArguments(mBundle);
        }
        return commtPersonFragment;
    }

    @Override
    public void init() {
        setCmTitle(R.string.oath_commt_title);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onCommentFinished(CommentResultEvent event) {
        // A false result leaves the screen open; only success finishes it.
        if (event != null && event.getSucceeded()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from calling finish on an activity that is already
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
