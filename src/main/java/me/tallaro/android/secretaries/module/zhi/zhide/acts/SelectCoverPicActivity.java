/*
 * Hosts the cover-picture selection step of publishing: the base title activity attaches a new
 * SelectCoverPicFrag, and init titles the screen from the publish_zhide_sel_cover string.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhide.frag.SelectCoverPicFrag;

public class SelectCoverPicActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new SelectCoverPicFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.publish_zhide_sel_cover);
    }
}
