/*
 * Shows a letter screen with a Delete action on the right of the title bar. Pressing it opens a
 * confirmation dialog. The dialog's primary-click callback then tells the hosted fragment to
 * delete the letter.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.frags.LetterDetailUnFrag;

/**
 * 未认证推荐信
 */
public class LetterDetailUnAcitivty extends FragmentTitleActivity {

    /**
     * Kept from getAttachFragment so the dialog callback reaches the same fragment instance the
     * activity is showing.
     */
    private LetterDetailUnFrag frag;

    @Override
    public BaseFragment getAttachFragment() {
        return frag = new LetterDetailUnFrag();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.letter));
        setCmTitleRightText(getString(R.string.delete));
    }

    @Override
    public void onRightTextClick() {
        // The dialog has an empty title and takes the cancel and confirm labels. Deletion runs
        // only from the primary-click callback.
        CmDialogFragment instance = CmDialogFragment.getInstance("", getString(R.string.letter_delete_explain), getString(R.string.cancel), getString(R.string.confirm));
        instance.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                frag.delLetter();
            }
        });
        instance.show(getSupportFragmentManager(), "deleteLetter");
    }
}
