/*
 * Lets the user pick a recommendation letter. A Send action on the right of the title bar asks the
 * hosted fragment to show its send dialog.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import android.widget.TextView;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.frags.SelectLetterFrag;

/**
 * description：选择推荐信
 */

public class SelectLetterActivity extends FragmentTitleActivity {

    private SelectLetterFrag frag;
    /**
     * Public handle to the right title text. Its hint is also set to the send label, so it still
     * reads send when its text is cleared.
     */
    public TextView tvTitle;

    @Override
    public BaseFragment getAttachFragment() {
        return frag = new SelectLetterFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.letter_select_recommend);
        setCmTitleRightText(R.string.send);
        tvTitle = getTitleBar().getRightText();
        tvTitle.setHint(R.string.send);
    }

    @Override
    public void onRightTextClick() {
        frag.sendRecommendDialog();
    }
}
