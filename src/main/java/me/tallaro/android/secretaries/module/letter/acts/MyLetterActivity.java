/*
 * Shows the user's letters, with a right-hand action that opens PushEnterpriseActivity. The auth
 * state and a remark arrive as extras. Each time the window gains focus and the state is not 2, a
 * LetterAuthPop opens over the decor view. Its auth action opens PersonApproveActivity with the
 * same state and remark, then closes this screen.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.LetterAuthPop;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.frags.MyLetterFragment;
import me.tallaro.android.secretaries.module.profile.act.PersonApproveActivity;

/**
 * description：我的推荐信
 */

public class MyLetterActivity extends FragmentTitleActivity {
    private static final String EXTRA_AUTH = "auth";
    private static final String EXTRA_REMARK = "remark";
    /**
     * Starts at -1 until init reads the extra, and a missing extra gives 0. isAuth exposes this
     * value.
     */
    private int mIsAuth = -1;
    private String mUserRemark = null;
    private LetterAuthPop mLetterAuthPop = null;

    public int isAuth() {
        return mIsAuth;
    }

    @Override
    public BaseFragment getAttachFragment() {
        return new MyLetterFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.my_letter));
        setCmTitleRightText(getString(R.string.push_enterprise));
        if (getIntent() != null) {
            mIsAuth = getIntent().getIntExtra(EXTRA_AUTH, 0);
            mUserRemark = getIntent().getStringExtra(EXTRA_REMARK);
        }
        // Created in init because it needs the activity. onBackPressed and showPop both rely on it
        // being set.
        mLetterAuthPop = new LetterAuthPop(this);
    }

    @Override
    public void onRightTextClick() {
        startActivity(new Intent(this, PushEnterpriseActivity.class));
    }

    public static void intent(Context context, int isAuth, String remark) {
        Intent intent = new Intent(context, MyLetterActivity.class);
        intent.putExtra(EXTRA_AUTH, isAuth);
        intent.putExtra(EXTRA_REMARK, remark);
        context.startActivity(intent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus gain, so returning from another window shows the pop again while the
        // state is not 2. For example, a state of 0 or 1 shows it each time.
        if (hasFocus) {
            if (mIsAuth != 2) {
                showPop();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Dismisses the popup, then finishes directly instead of calling super, so back always
        // ends the activity.
        mLetterAuthPop.dismiss();
        finish();
    }

    public void showPop() {
        mLetterAuthPop.open(getWindow().getDecorView());
        mLetterAuthPop.setOnAuthClickListener(new LetterAuthPop.OnAuthClickListener() {
            @Override
            public void onAuth() {
                // 跳转到个人认证
                Intent intent = new Intent(MyLetterActivity.this, PersonApproveActivity.class);
                intent.putExtra("key_approve_able", mIsAuth);
                // The remark is forwarded only when it is non-empty. The auth state goes under
                // key_approve_able in every case.
                if (!TextUtils.isEmpty(mUserRemark))
                    intent.putExtra("key_remark", mUserRemark);
                startActivity(intent);
                finish();
            }

            @Override
            public void onClose() {
            }
        });
    }
}
