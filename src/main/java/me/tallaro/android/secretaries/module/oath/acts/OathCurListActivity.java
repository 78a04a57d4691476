/*
 * Shows the list of oaths in progress and the entry points for publishing one. onTitleInited wires
 * the list fragment's callback, which shows or hides the publish button and forwards the
 * fragment's own publish click. Both publish paths go through publishOath. publishOath stops if
 * goToLogin returns true; otherwise it checks for a stored draft for the current user id. With a
 * draft it asks whether to resume it, and without one it opens OathStartActivity empty. The right
 * title icon opens the history list.
 */
package me.tallaro.android.secretaries.module.oath.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.base.biz.user.IUserMgr;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.entity.oath.OathDetailEntity;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.frag.OathCurListFragment;
import me.tallaro.android.secretaries.module.oath.helper.DraftStore;

/**
 * 进行中列表界面
 */
@Route(path = "/oath/OathCurListActivity")
public class OathCurListActivity extends CmTitleBarActivity implements View.OnClickListener {
    /**
     * Kept in a field so the callback can be set again on a fragment the system has restored.
     */
    private OathCurListFragment fragment;//当前界面Fragment

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_oath_curlist;
    }


    @Override
    protected void onTitleInited(Bundle bundle) {
        setCmTitle(R.string.oath_cur_title);
        setCmTitleRightIcon(R.mipmap.ic_oath_history);
        setTitleBarSpace(false);
        findViewById(R.id.imgEditOath).setOnClickListener(this);

        // The fragment decides whether the publish button shows. Its own publish click goes
        // through publishOath too, so the login and draft checks apply either way.
        // 重建时复用已恢复的Fragment，只重新设置回调
        fragment = (OathCurListFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Captured before a new fragment is made, so the add transaction below runs only for a
        // fragment this call created and never for a restored one.
        final boolean restored = fragment != null;
        if (!restored) {
            fragment = new OathCurListFragment();
        }
        //设置发表按钮可见状态的回调，从Fragment中的数据回调
        fragment.setPublishVisibleCallback(new OathCurListFragment.PublishVisibleCallback() {
            @Override
            public void publishVisible(boolean visible) {
                findViewById(R.id.imgEditOath).setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void publishClick() {
                publishOath();
            }
        });
        if (!restored) {
            // commitAllowingStateLoss does not throw if the state is already saved, but the add
            // may then be lost.
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onRightIconClick() {
        startActivity(new Intent(this,OathHistoryListActivity.class));
    }

    /**
     * 提示是否使用草稿
     */
    private void showDraftDialog(final long userId) {
        // The primary listener resumes the draft and the assist listener starts a blank oath; both
        // dismiss the dialog after starting the screen.
        String title = getString(R.string.oath_cur_draft_title);
        String content = getString(R.string.oath_cur_draft_content);
        String trueStr = getString(R.string.oath_cur_draft_yes);
        String falseStr = getString(R.string.oath_cur_draft_no);
        final CmDialogFragment dialogFragment = CmDialogFragment.getInstance(title, content, falseStr, trueStr);
        dialogFragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                Intent intent = new Intent(getApplicationContext(), OathStartActivity.class);
                // The draft is stored as JSON per user id. If parsing throws, the exception is
                // swallowed and the screen opens without an entity, as if starting blank.
                String draftJson = DraftStore.getDraft(getApplicationContext(), userId);
                try {
                    OathDetailEntity entity = new Gson().fromJson(draftJson, OathDetailEntity.class);
                    intent.putExtra("extra_key_oath_detail_entity", entity);
                } catch (Exception ignore) {
                }
                startActivity(intent);
                dialogFragment.dismiss();
            }
        });

        dialogFragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                startActivity(new Intent(getApplicationContext(), OathStartActivity.class));
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "DraftDialog");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgEditOath://发表誓约
                publishOath();
                break;
        }
    }

    private void publishOath() {
        // When goToLogin returns true, nothing more happens here.
        if (!UserManager.getInstance().goToLogin()) {
            IUserMgr userMgr = UserManager.getInstance();
            // The draft lookup uses the same user id that showDraftDialog later reads from.
            if (DraftStore.hasDraft(getApplicationContext(), userMgr.getId())) {
                showDraftDialog(userMgr.getId());
            } else {
                startActivity(new Intent(this, OathStartActivity.class));
            }
        }
    }
}
