/*
 * Hosts AskForRecordFrag inside the shared title-bar activity. It sets the title from a string
 * resource and turns off the title bar space. All other screen logic lives in the fragment.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.frags.AskForRecordFrag;

/**
 * description：申请声明和投递记录
 */

public class AskForRecordActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new AskForRecordFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.letter_ask_for_record);
        setTitleBarSpace(false);
    }
}
