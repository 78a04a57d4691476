/*
 * Shows the detail of one oath. It passes the oath id from the launching intent to
 * OathDetailFragment as an argument, under the detail title.
 */
package me.tallaro.android.secretaries.module.oath.acts;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.frag.OathDetailFragment;

/**
 * 誓约详情
 */
@Route(path = "/auth/OathDetailActivity")
public class OathDetailActivity extends FragmentTitleActivity {
    /**
     * Set only in getAttachFragment; it stays 0 when the intent is null or has no id extra.
     */
    private long mOathId;

    @Override
    public BaseFragment getAttachFragment() {
        OathDetailFragment detailFragment = new OathDetailFragment();

        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = new Bundle();
            mOathId = intent.getLongExtra("extra_key_oath_id", 0);
            mBundle.putLong("extra_key_oath_id", mOathId);
            detailFragment.setArguments(mBundle);
        }
        return detailFragment;
    }

    @Override
    public void init() {
        setCmTitle(R.string.oath_detail_title);
    }
}
