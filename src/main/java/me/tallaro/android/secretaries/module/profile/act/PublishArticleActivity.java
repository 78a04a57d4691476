/*
 * Hosts a PublishArticleFrag for composing an article and passes it a photo-list string and an
 * article id taken from the launching intent. Backing out through the title bar or the system back
 * key opens a confirmation dialog. Confirming blanks the current user's saved title and content
 * drafts in shared preferences and then closes the activity. A RESULT_OK from any activity started
 * from here also blanks those drafts and finishes with RESULT_OK.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.content.Intent;
import android.os.Bundle;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.PublishArticleFrag;

public class PublishArticleActivity extends FragmentTitleActivity {
    /**
     * Used both as intent extra keys and as the fragment's argument keys.
     */
    public static final String EXTRA_PHOTO_LIST = "extra_photo_list";

    public static final String EXTRA_ARTICLE_ID = "extra_article_id";

    private PublishArticleFrag publishArticleFrag;

    @Override
    public BaseFragment getAttachFragment() {
        // The fragment is created once per activity instance and reused on later calls. Arguments
        // are attached only when an intent is present.
        if (publishArticleFrag == null) {
            publishArticleFrag = new PublishArticleFrag();
            if (getIntent() != null){
                String photosStr = getIntent().getStringExtra(EXTRA_PHOTO_LIST);
                // A missing article id becomes -1 here, and a missing photo list becomes null.
                long id = getIntent().getLongExtra(EXTRA_ARTICLE_ID, -1);
                Bundle args = new Bundle();
                args.putString(EXTRA_PHOTO_LIST, photosStr);
                args.putLong(EXTRA_ARTICLE_ID, id);
                publishArticleFrag.setArguments(args);
            }
        }

        return publishArticleFrag;
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.article_publish));
    }

    @Override
    protected boolean onBackClickHandled() {
        // Shows the dialog instead of closing. Returning true reports the click as handled.
        dialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so system back closes the activity only through the
        // dialog's assist button.
        dialog();
    }

    private void dialog() {
        // The title is empty. The assist click discards the drafts and closes; the primary click
        // only dismisses the dialog, leaving the drafts and the activity as they were.
        final CmDialogFragment dialogFragment = CmDialogFragment.getInstance("",
                getString(R.string.cancel_editer),
                getString(R.string.confirm),
                getString(R.string.cancel));
        dialogFragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {

                // Each key is a prefix plus the user id, so every user has a separate draft, and
                // writing "" blanks it. The title prefix is a literal here, while the content
                // prefix comes from the fragment constant.
                SpUtils.putString(PublishArticleActivity.this, "publish_article_title" + UserManager.getInstance().getId(), "");

                SpUtils.putString(PublishArticleActivity.this, PublishArticleFrag.PUBLISH_ARTICLE_CONTENT + UserManager.getInstance().getId(), "");

                dialogFragment.dismiss();
                finish();
            }
        });
        dialogFragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so an OK result from any request counts. Any other result
        // code leaves the drafts and the activity untouched.
        if (resultCode == RESULT_OK) {
            SpUtils.putString(this, "publish_article_title" + UserManager.getInstance().getId(), "");

            SpUtils.putString(this, PublishArticleFrag.PUBLISH_ARTICLE_CONTENT + UserManager.getInstance().getId(), "");
            setResult(RESULT_OK);
            finish();
        }

    }
}
