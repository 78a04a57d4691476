/*
 * Acts as a tab that opens the topic publishing screen each time it becomes visible, after a login
 * check, instead of showing content of its own. When the tab is hidden, or when the publishing
 * screen returns, it switches MainActivity to tab 1. A successful publish also opens
 * SquareEnterActivity.
 */
package me.tallaro.android.secretaries.app.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.module.square.acts.PublishTopicActivity;
import me.tallaro.android.secretaries.module.square.acts.SquareEnterActivity;

/**
 * Desc: 发表
 */
public class PublishFragment extends BaseLazyFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.activity_frag_container;
    }

    @Override
    public void onFirstUserVisible(boolean isVisible) {
        if (isVisible) {
            // When goToLogin returns true, no publish screen is started.
            if (UserManager.getInstance().goToLogin()) return;
            Intent intent = new Intent(getContext(), PublishTopicActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onUserVisible(boolean isVisible) {
        // Hiding this tab sends the host back to tab 1; becoming visible again launches the
        // publish screen again.
        if (!isVisible) {
            Object activityCallback = getActivityCallback();
            if (activityCallback instanceof MainActivity) {
                ((MainActivity) activityCallback).setCurrentTab(1);
            }
        } else {
            if (UserManager.getInstance().goToLogin()) return;
            Intent intent = new Intent(getContext(), PublishTopicActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        super.init(contentView, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches both startActivityForResult calls; the tab switch happens
        // whatever the result, and only RESULT_OK opens the square screen.
        if (requestCode == 0) {
            Object activityCallback = getActivityCallback();
            if (activityCallback instanceof MainActivity) {
                ((MainActivity) activityCallback).setCurrentTab(1);
            }
            if (resultCode == Activity.RESULT_OK) {
                Intent intent = new Intent(getContext(), SquareEnterActivity.class);
                startActivity(intent);
            }
        }
    }
}
