/*
 * Shows the detail screen for one recommendation letter, with a More text action on the right of
 * the title bar.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import android.content.Context;
import android.content.Intent;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.frags.LetterDetailFragment;

/**
 * description：推荐信详情
 */

public class LetterDetailActivity extends FragmentTitleActivity {

    public static final String ID = "id";

    @Override
    public BaseFragment getAttachFragment() {
        return new LetterDetailFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.profile_recommend_letter));
        setCmTitleRightText(getString(R.string.more));
    }

    /**
     * The letter id is stored as a long under ID, so it has to be read back with getLongExtra to
     * get the same value.
     */
    public static void intent(Context context, long id) {
        Intent intent = new Intent(context, LetterDetailActivity.class);
        intent.putExtra(ID, id);
        context.startActivity(intent);
    }
}
