/*
 * Screen that hosts PublicCommentsFrag for posting a comment. Both the title-bar back and the
 * system back open a confirm dialog, and only its assist button finishes the activity.
 */
package me.tallaro.android.secretaries.module.comments.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.frag.PublicCommentsFrag;

public class PublishCommentsActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new PublicCommentsFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.go_comment);
    }

    /**
     * Returning true stops the base class from closing the screen on the title-bar back.
     */
    @Override
    protected boolean onBackClickHandled() {
        dialog();
        return true;
    }


    /**
     * super is not called, so the back key cannot finish the activity without the dialog.
     */
    @Override
    public void onBackPressed() {
        dialog();
    }

    /**
     * Builds the same empty-title cancel_editer confirmation as the other editing screens; finish
     * runs only from the assist listener.
     */
    private void dialog() {
        CmDialogFragment dialogFragment = CmDialogFragment.getInstance("", getString(R.string.cancel_editer),
                getString(R.string.confirm), getString(R.string.cancel));
        dialogFragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                finish();
            }
        });

        dialogFragment.show(getSupportFragmentManager(), "");
    }

}
