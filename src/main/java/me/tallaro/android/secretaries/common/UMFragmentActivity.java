/*
 * Base activity that reports each resume and pause to the MobclickAgent analytics agent, only
 * while UMApplication.CONFIG_UM_ENABLE is true; subclasses get the reporting by extending it.
 */
package me.tallaro.android.secretaries.common;

import android.support.v7.app.AppCompatActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟数据统计Activity
 */
public class UMFragmentActivity extends AppCompatActivity {


    @Override
    protected void onResume() {
        super.onResume();
        if (UMApplication.CONFIG_UM_ENABLE){
            MobclickAgent.onResume(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (UMApplication.CONFIG_UM_ENABLE){
            MobclickAgent.onPause(this);
        }

    }
}
