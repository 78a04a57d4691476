/*
 * Shows the score that a friend appraisal added, read from the appraise_score parcelable extra,
 * and lets the user share it using the appraisal's id.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.ShareActivity;
import me.tallaro.android.secretaries.contact.friends.data.AppraiseScoreEntity;
import me.tallaro.fontmanager.widgets.FontTextView;

public class FriendAddScoreActivity extends ShareActivity {

    @Bind(R.id.tv_secretaries_score)
    FontTextView tvSecretoriesScore;
    @Bind(R.id.tv_content)
    FontTextView tvContent;

    private AppraiseScoreEntity mAppraiseScoreEntity;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_friend_add_score;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.friend_secretaries_score_add);
        // Kept in a field because the share click needs the appraisal id later.
        mAppraiseScoreEntity = getIntent().getParcelableExtra("appraise_score");
        initData(mAppraiseScoreEntity);
    }

    private void initData(AppraiseScoreEntity data) {
        // Without the extra, both texts keep their layout values.
        if (data != null) {
            // The score fills the get_secretaries_score format string.
            tvSecretoriesScore.setText(getString(R.string.get_secretaries_score,
                    data.getScore()));
            tvContent.setText(data.getExplainText());
        }
    }

    @OnClick({R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                // With no entity there is no id to share, so the click is ignored.
                if (mAppraiseScoreEntity == null) break;
                doShareWithType(ShareActivity.ShareType.SCORE_SHARE, String.valueOf(mAppraiseScoreEntity.getAppraiseId()));
                break;
        }

    }
}
