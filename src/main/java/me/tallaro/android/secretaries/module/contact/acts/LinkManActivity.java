/*
 * Shows the contacts page with a plus icon in the title bar. Tapping the icon opens
 * AddGoodFriendActivity and passes the hosted fragment's contact list as a Serializable extra
 * under the key list.
 */
package me.tallaro.android.secretaries.module.contact.acts;

import android.content.Intent;

import java.io.Serializable;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.frags.LinkManFragment;

public class LinkManActivity extends FragmentTitleActivity {

    private LinkManFragment mFragment;

    @Override
    public BaseFragment getAttachFragment() {

        // The instance is kept so onTitleRightIconClick can read its mListContacts; that handler
        // relies on this method having run first.
        return mFragment = new LinkManFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.secretaries_contacts));
        setCmTitleRightIcon(R.mipmap.ic_plus);
        setTitleBarSpace(false);
    }

    @Override
    public void onTitleRightIconClick() {
        Intent intent = new Intent(this, AddGoodFriendActivity.class);
        intent.putExtra("list", (Serializable) mFragment.mListContacts);
        startActivity(intent);
    }

}
