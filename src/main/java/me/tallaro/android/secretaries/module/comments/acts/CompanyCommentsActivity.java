/*
 * Routed screen for writing a company comment. The fragment turns the title bar's send text on or
 * off through an ISendCallback. Sending first checks login, and leaving by either back path opens
 * a confirm dialog in place of closing at once.
 */
package me.tallaro.android.secretaries.module.comments.acts;

import com.alibaba.android.arouter.facade.annotation.Route;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.frag.CompanyCommentsFrag;
import me.tallaro.android.secretaries.module.comments.inter.ISendCallback;

@Route(path = "/comment/CompanyCommentsActivity")
public class CompanyCommentsActivity extends FragmentTitleActivity {

    private CompanyCommentsFrag frag;

    @Override
    public BaseFragment getAttachFragment() {
        frag = new CompanyCommentsFrag();
        return frag;
    }

    @Override
    public void init() {
        setCmTitle(R.string.company_comments);
        setCmTitleRightText( R.string.send_comments);
        // getAttachFragment may not have run yet, so the callback is wired only when the fragment
        // exists.
        if (frag != null) {
            frag.setCallback(new ISendCallback() {
                @Override
                public void sendCallback(boolean isEnable) {
                    // The fragment drives this state, so send can be tapped only when it reports
                    // true.
                    getTitleBar().getRightText().setEnabled(isEnable);
                }
            });
        }
    }

    @Override
    public void onRightTextClick() {
        // If goToLogin returns true, nothing is sent.
        if (UserManager.getInstance().goToLogin()) return;

        frag.sendComments();
    }


    /**
     * Returning true marks the title-bar back as consumed, so only the dialog can finish the
     * screen.
     */
    @Override
    protected boolean onBackClickHandled() {
        dialog();
        return true;
    }


    /**
     * super is not called, so the system back key opens the dialog and does not finish the
     * activity.
     */
    @Override
    public void onBackPressed() {
        dialog();
    }

    /**
     * Only the assist listener is set, and it calls finish; the dialog has an empty title and the
     * cancel_editer message.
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
