/*
 * Hosts SendLetterSuccessFrag on the base fragment activity, with no title bar setup. init does no
 * extra work.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.letter.frags.SendLetterSuccessFrag;

public class SendLetterSuccessActivity extends FragmentBaseActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new SendLetterSuccessFrag();
    }

    @Override
    public void init() {

    }
}
