/*
 * Screen that shows a SystemMessageFragment under a title bar: its hooks supply the fragment to
 * attach and set the bar's title text.
 */
package me.tallaro.android.secretaries.module.message.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.message.frags.SystemMessageFragment;

public class MessageSystemActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new SystemMessageFragment();
    }

    @Override
    public void init() {
        setCmTitle("系统消息");
    }
}
