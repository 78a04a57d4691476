/*
 * Shows the discovery page and opens a separate screen for each of its four entries, tv_topic,
 * tv_comments, tv_auth and tv_job; only the tv_auth entry checks login first.
 */
package me.tallaro.android.secretaries.app.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.acts.CommentsHomeActivity;
import me.tallaro.android.secretaries.module.job.acts.JobActivity;
import me.tallaro.android.secretaries.module.oath.acts.OathCurListActivity;
import me.tallaro.android.secretaries.module.square.acts.SquareEnterActivity;

/**
 * Desc: 发现
 */
public class FinderFragment extends BaseLazyFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.frag_finder;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        super.init(contentView, savedInstanceState);
    }

    /**
     * The four ids share one handler that switches on the clicked view's id; the binding class
     * delivers each click here.
     */
    @OnClick({R.id.tv_topic, R.id.tv_comments, R.id.tv_auth,R.id.tv_job})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_topic:
                startActivity(new Intent(getContext(), SquareEnterActivity.class));
                break;
            case R.id.tv_comments:
                startActivity(new Intent(getContext(), CommentsHomeActivity.class));
                break;
            case R.id.tv_auth:
                // When goToLogin returns true, OathCurListActivity is not started.
                if (!UserManager.getInstance().goToLogin()) {
                    startActivity(new Intent(getContext(), OathCurListActivity.class));
                }
                break;
            case R.id.tv_job:
                startActivity(new Intent(getContext(), JobActivity.class));
                break;
        }
    }
}
