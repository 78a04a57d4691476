/*
 * Routed screen for writing a life comment. Its send text is turned on or off by the fragment
 * through ISendCallback. Sending requires login, and both back paths ask for confirmation before
 * the screen closes.
 */
package me.tallaro.android.secretaries.module.comments.acts;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.frag.LifeCommentsFrag;
import me.tallaro.android.secretaries.module.comments.inter.ISendCallback;

@Route(path = "/comment/LifeCommentsActivity")
public class LifeCommentsActivity extends FragmentTitleActivity {

    private LifeCommentsFrag frag;

    @Override
    public BaseFragment getAttachFragment() {
        frag = new LifeCommentsFrag();
        return frag;
    }

    @Override
    public void init() {
        setCmTitle(R.string.life_comments);
        setCmTitleRightText(R.string.send_comments);
        // The null guard covers the case where getAttachFragment has not run yet; without it no
        // callback is set.
        if (frag != null) {
            frag.setCallback(new ISendCallback() {
                @Override
                public void sendCallback(boolean isEnable) {
                    // Whenever the fragment reports true or false, the title-bar send text is
                    // enabled or disabled to match.
                    getTitleBar().getRightText().setEnabled(isEnable);
                }
            });
        }
    }


    @Override
    public void onRightTextClick() {
        // If goToLogin returns true, sendComments is not called.
        if (UserManager.getInstance().goToLogin()) return;

        frag.sendComments();
    }

    /**
     * Returning true keeps the title-bar back from closing the screen; the dialog decides.
     */
    @Override
    protected boolean onBackClickHandled() {
        dialog();
        return true;
    }


    /**
     * super is not called, so the hardware back key only shows the dialog.
     */
    @Override
    public void onBackPressed() {
        dialog();
    }

    /**
     * The activity finishes only through the assist button's listener.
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
