/*
 * Hosts the screen for publishing or editing an oath. It builds the fragment's arguments from
 * either a full oath entity, such as a resumed draft, or a bare oath id. Both the title back arrow
 * and the system back key go to the fragment's backClick, so the fragment decides when the screen
 * closes.
 */
package me.tallaro.android.secretaries.module.oath.acts;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.entity.oath.OathDetailEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.frag.OathStartFragment;

/**
 * 发布新的誓约
 */
@Route(path = "/oath/OathStartActivity")
public class OathStartActivity extends FragmentTitleActivity {
    private OathStartFragment startFragment;

    @Override
    public BaseFragment getAttachFragment() {
        // Reusing the field keeps handleBack talking to the same instance this method returned.
        if (startFragment == null) {
            startFragment = new OathStartFragment();
        }

        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = new Bundle();
            long oathId = intent.getLongExtra("extra_key_oath_id", 0);
            OathDetailEntity entity = intent.getParcelableExtra("extra_key_oath_detail_entity");
            // A passed entity wins: its own id replaces the id extra. For example, an entity with
            // id 12 and an extra of 5 give the fragment 12.
            if (entity != null) {
                mBundle.putParcelable("extra_key_oath_detail_entity", entity);
                mBundle.putLong("extra_key_oath_id", entity.getId());
            } else {
                mBundle.putLong("extra_key_oath_id", oathId);
            }
            startFragment.setArguments(mBundle);

        }
        return startFragment;
    }

    @Override
    public void init() {
        setCmTitle(R.string.oath_start_title);
    }

    private void handleBack() {
        if (startFragment != null) {
            startFragment.backClick();
        }
    }

    @Override
    protected boolean onBackClickHandled() {
        handleBack();
        // Returning true tells the base class the back press is handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity closes only if the fragment's backClick closes it.
        handleBack();
    }
}
