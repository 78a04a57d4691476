/*
 * Hosts a CollectedFragment showing the user's saved items; the title is a literal string rather
 * than a string resource.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.CollectedFragment;

/**
 * 我的收藏
 */
public class CollectActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new CollectedFragment();
    }

    /**
     * The title "我的收藏" is hard-coded here, so it is not translated through resources.
     */
    @Override
    public void init() {
        setCmTitle("我的收藏");
    }
}
