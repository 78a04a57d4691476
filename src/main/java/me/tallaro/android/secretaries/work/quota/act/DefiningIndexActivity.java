/*
 * Serves as a menu screen for index settings. Three rows lead to company index settings, task
 * index settings or a web page explaining the index, and a help action in the title bar opens
 * another web page. Both web pages open through H5Activity with the same extras and differ only in
 * the URL.
 */
package me.tallaro.android.secretaries.work.quota.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.fontmanager.widgets.FontTextView;

public class DefiningIndexActivity extends CmTitleBarActivity {

    @Bind(R.id.tv_understand_secretaries_index)
    FontTextView tvUnderstand;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_defining_index;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.defining_index);;
        setCmTitleRightText(R.string.help);
    }

    /**
     * Runs when the right-hand title text set in onTitleInited is tapped. It passes the help URL
     * plus two false flags under the keys that the index explanation row below also uses.
     */
    @Override
    protected void onTitleRightTextClick() {
        Intent intent = new Intent(this,H5Activity.class);
        intent.putExtra("web_url", H5UrlConst.HELPER_URL);
        intent.putExtra("variable_force_title", false);
        intent.putExtra("variable_has_title_bar",false);
        startActivity(intent);
    }


    @OnClick({R.id.rl_company_index_setting, R.id.rl_secretaries_index_setting,R.id.rl_understand_secretaries_index})
    public void onClick(View view) {
        switch (view.getId()) {
            // The company row opens IndexSettingActivity, the same screen that the button in
            // CompanyIndexSettingActivity opens.
            case R.id.rl_company_index_setting:
                startActivity(new Intent(this,IndexSettingActivity.class));

                break;
            case R.id.rl_secretaries_index_setting:
                startActivity(new Intent(this,TaskIndexSettingActivity.class));

                break;
            case R.id.rl_understand_secretaries_index:
                Intent intent = new Intent(this,H5Activity.class);
                intent.putExtra("web_url", H5UrlConst.INDEX_URL);
                intent.putExtra("variable_force_title", false);
                intent.putExtra("variable_has_title_bar",false);
                startActivity(intent);
                break;
        }
    }
}
