/*
 * Hosts a PublishActivityFragment and, in init, reads the activity type and a cover photo URL from
 * the launching intent. The type decides between the online and offline publish titles. The
 * hardware back key and the title-bar back icon both open a confirmation dialog, and the screen
 * finishes only through that dialog's listener.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.frag.PublishActivityFragment;

public class PublishActivityActivity extends FragmentTitleActivity {
    /**
     * Raw value of the "type" intent extra, or null if the extra is absent.
     */
    public String type;
    /**
     * Cover photo URL from the "extra_photo_url" extra, or null if absent.
     */
    public String imgCover;

    @Override
    public BaseFragment getAttachFragment() {
        return new PublishActivityFragment();
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
        if (getIntent() != null) {
            type = getIntent().getStringExtra("type");
            imgCover = getIntent().getStringExtra("extra_photo_url");
            // This is an exact, case-sensitive match, so "online" or a missing extra (null) both
            // get the offline title.
            if ("ONLINE".equals(type)) {
                setCmTitle(R.string.publish_online_act);
            } else setCmTitle(R.string.publish_offline_act);
        }
    }

    @Override
    public void onBackPressed() {
        finishDialog();
    }

    @Override
    protected boolean onBackClickHandled() {
        finishDialog();
        // Returning true marks the back click as handled once the dialog is shown.
        return true;
    }

    /**
     * Shows an untitled dialog asking whether to quit editing, with "否" (no) and "是" (yes)
     * buttons. The one listener set here dismisses the dialog and then finishes this activity.
     */
    private void finishDialog() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否退出编辑？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                PublishActivityActivity.this.finish();
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }
}
