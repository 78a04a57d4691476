/*
 * Hosts a MasterContainerFragment inside a titled activity whose right-hand search icon opens
 * MasterSearchActivity.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.acts;

import android.content.Intent;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhide.frag.MasterContainerFragment;

public class MasterContainerActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new MasterContainerFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.master_list_title);
        setCmTitleRightIcon(R.mipmap.ic_master_list_search);
        // Passes false to setTitleBarSpace; what that changes in the title bar is handled by
        // FragmentTitleActivity.
        setTitleBarSpace(false);
    }

    @Override
    public void onRightIconClick() {
        startActivity(new Intent(this, MasterSearchActivity.class));
    }
}
