/*
 * Lists the topics under one theme, reached through an ARouter path. init reads the theme name
 * from the intent, shows it in the title, and passes it to the hosted fragment.
 */
package me.tallaro.android.secretaries.module.square.acts;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.square.SquareConstant;
import me.tallaro.android.secretaries.module.square.frag.TopicListFragment;

@Route(path="/circle/square/TopicListActivity")
public class TopicListActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        // Keeps the instance, because init passes the theme name to it.
        return mFragmnet = new TopicListFragment();
    }


    private TopicListFragment mFragmnet;

    private String themeName;

    @Override
    public void init() {
        if (getIntent() != null) {
            themeName = getIntent().getStringExtra(SquareConstant.THEME_NAME);
            // For a theme "travel" the title reads "#travel#".
            setCmTitle("#" + themeName + "#");
            // mFragmnet is assigned only in getAttachFragment, so this line needs that call to
            // have happened first.
            mFragmnet.setThemeName(themeName);
        }
    }


}
