/*
 * Hosts the screen for choosing whom to appraise for an oath. It passes two parcelable person
 * lists and the oath id from the intent into the fragment's arguments. Like
 * OathCommtPersonActivity, it registers on the default EventBus in init and finishes on a
 * successful CommentResultEvent. A single posted success event therefore closes every such screen
 * still registered, including this one and the comment screen opened from it.
 */
package me.tallaro.android.secretaries.module.oath.acts;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.event.CommentResultEvent;
import me.tallaro.android.secretaries.module.oath.frag.SelectAppraisePersonFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 选择点评人
 */
public class SelectAppraisePersonActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        SelectAppraisePersonFragment appraisePerson = new SelectAppraisePersonFragment();
        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = new Bundle();
            // The lists are passed through unchanged; a list missing from the intent is stored as
            // null.
            ArrayList aList = intent.getParcelableArrayListExtra("extra_key_oath_list_a");
            ArrayList bList = intent.getParcelableArrayListExtra("extra_key_oath_list_b");
            // With no oath id extra the fragment gets 0.
            long oathId = intent.getLongExtra("extra_key_oath_id", 0L);
            mBundle.putParcelableArrayList("extra_key_oath_list_a", aList);
            mBundle.putParcelableArrayList("extra_key_oath_list_b", bList);
            mBundle.putLong("extra_key_oath_id", oathId);
            appraisePerson.setArguments(mBundle);
        }
        return appraisePerson;
    }

    @Override
    public void init() {
        setCmTitle(R.string.appoint_select_appraise_person);
        EventBus.getDefault().register(this);
    }


    @Subscribe
    public void onCommentFinished(CommentResultEvent event) {
        // A failed comment keeps this screen open so another person can still be chosen.
        if (event != null && event.getSucceeded()) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super keeps the bus from delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
