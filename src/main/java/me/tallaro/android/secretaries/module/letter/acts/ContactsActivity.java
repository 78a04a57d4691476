/*
 * Shows the contact picker screen in a titled activity. Permission results are passed on to every
 * attached fragment. A successful result for request code 100 is handed back to this activity's
 * caller, and then the activity closes.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import java.util.List;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.frags.ContactsFragment;

/**
 * description：选择联系人列表
 */

public class ContactsActivity extends FragmentTitleActivity {

    private static final int RCODE_SEARCH = 100;

    @Override
    public BaseFragment getAttachFragment() {
        return new ContactsFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.title_contacts));
        setTitleBarSpace(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Relays the permission outcome to each non-null fragment the support manager holds, so a
        // fragment that asked through the activity still gets the callback. A null list ends the
        // relay early.
        List<android.support.v4.app.Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if(fragmentList == null) return;
        for (Fragment fragment : fragmentList) {
            if(fragment != null){
                fragment.onRequestPermissionsResult(requestCode,permissions,grantResults);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result that carries data for request 100 is passed upward through setResult
        // before finish. Any other request code, or any result that is not OK, is ignored here.
        if (requestCode == RCODE_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            setResult(resultCode, data);
            finish();
        }
    }
}
