/*
 * Screen that shows NewCommentFragment, which holds the three comment tabs; init sets the title
 * text and turns the title bar space option off.
 */
package me.tallaro.android.secretaries.module.message.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.message.frags.NewCommentFragment;

public class NewCommentActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new NewCommentFragment();
    }

    @Override
    public void init() {
        setCmTitle("我的评论");
        setTitleBarSpace(false);
    }
}
