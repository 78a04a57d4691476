/*
 * Hosts the phone-contacts screen. getAttachFragment returns a new ContactsFragment on each call,
 * and init sets the title text from resources and passes false to setTitleBarSpace.
 */
package me.tallaro.android.secretaries.module.contact.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.frags.ContactsFragment;

/**
 * 手机通讯录：列出手机联系人，可加为好友
 */
public class ContactsActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new ContactsFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.phone_contacts));
        setTitleBarSpace(false);
    }
}
