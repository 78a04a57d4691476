/*
 * Shows a grade breakdown screen built from a JSON string, an overall score and an optional
 * description, all passed as extras. While alive it listens on the default EventBus and closes
 * itself when a LogoutEvent is posted. It registers in init and unregisters in onDestroy.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import android.content.Context;
import android.content.Intent;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.frags.LetterGradeDetailFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LetterGradeDetailActivity extends FragmentTitleActivity {
    //总评分
    public static final String EXTRA_COM = "com";
    //经历数据
    public static final String EXTRA_JSON = "json";
    //评级文案
    public static final String GRADE_DESC = "grade_desc";

    @Override
    public BaseFragment getAttachFragment() {
        return new LetterGradeDetailFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.grade_detail);
        // The isRegistered check keeps a repeated init from registering this subscriber twice,
        // which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onSubscribe(LogoutEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //启动页
    public static void intent(Context context, String json, float com) {
        // Shorter form that passes a null description, so no GRADE_DESC extra is added.
        intent(context, json, com, null);
    }

    //启动页
    public static void intent(Context context, String json, float com, String desc) {
        Intent intent = new Intent(context, LetterGradeDetailActivity.class);
        intent.putExtra(EXTRA_JSON, json);
        intent.putExtra(EXTRA_COM, com);
        // A null desc leaves the extra out entirely, so reading GRADE_DESC then returns null.
        if (desc != null) {
            intent.putExtra(GRADE_DESC, desc);
        }
        context.startActivity(intent);
    }

}
