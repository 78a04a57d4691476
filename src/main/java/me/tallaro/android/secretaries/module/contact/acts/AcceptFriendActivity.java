/*
 * Hosts the screen for answering a friend request. It sets the page title and passes the user ID
 * from its launching intent to a new AcceptFriendFragment through the fragment's arguments.
 */
package me.tallaro.android.secretaries.module.contact.acts;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.frags.AcceptFriendFragment;

/**
 * ARouter registers this activity under this path, so it can be opened by route string as well as
 * by class.
 */
@Route(path = "/circle/AcceptFriendActivity")
public class AcceptFriendActivity extends FragmentTitleActivity {
    public static final String EXTRA_KEY_USER_ID = "extra_key_user_id";

    @Override
    public void init() {
        setCmTitle(R.string.accept_friend_title);
    }

    @Override
    public BaseFragment getAttachFragment() {
        AcceptFriendFragment fragment = new AcceptFriendFragment();
        // A missing intent and a missing extra both give 0, so the fragment always receives some
        // ID.
        long userId = getIntent() != null ? getIntent().getLongExtra(EXTRA_KEY_USER_ID, 0) : 0;
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_KEY_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
