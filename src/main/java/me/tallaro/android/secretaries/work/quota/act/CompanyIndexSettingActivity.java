/*
 * Shows a titled screen whose layout holds a web view and a single button, and tapping the button
 * opens IndexSettingActivity. The layout and title come in through the base class hooks
 * getContentLayoutRes and onTitleInited.
 */
package me.tallaro.android.secretaries.work.quota.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.widgets.MyWebView;

public class CompanyIndexSettingActivity extends CmTitleBarActivity {

    @Bind(R.id.webView)
    MyWebView myWebView;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_company_index_setting;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.defining_index);;


    }


    @OnClick(R.id.btn_index_setting)
    public void onClick(View view) {
        // Only the index setting button is wired to this method, so the switch has one case and
        // any other id does nothing.
        switch (view.getId()) {
            case R.id.btn_index_setting:
                startActivity(new Intent(this,IndexSettingActivity.class));
                break;
        }
    }




}
