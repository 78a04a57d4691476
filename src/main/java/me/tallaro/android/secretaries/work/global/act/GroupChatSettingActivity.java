/*
 * Group chat settings screen that gives its layout and title to the base title-bar activity and
 * routes two row clicks. One opens the web page activity on the department group address with
 * neither the force-title nor the has-title-bar extra set to true. The other opens the security
 * settings activity.
 */
package me.tallaro.android.secretaries.work.global.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.secretaries.base.h5.H5UrlConst;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;

/**
 * description: 群聊设置
 */

public class GroupChatSettingActivity extends CmTitleBarActivity{

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_group_chat_setting;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.group_chat_setting);
    }

    @OnClick({R.id.rl_department_group,R.id.rl_group_chat_security_setting})
    public void onClick(View view){
        // Only the two ids listed in the annotation reach this method; any other id falls through
        // the switch and does nothing.
        switch (view.getId()){
            case R.id.rl_department_group: //部门群聊
                Intent intent = new Intent(this,H5Activity.class);
                intent.putExtra("web_url",H5UrlConst.DEPARTMENT_GROUP_URL);
                intent.putExtra("variable_force_title", false);
                intent.putExtra("variable_has_title_bar", false);
                startActivity(intent);
                break;
            case R.id.rl_group_chat_security_setting: //群聊安全设置
                startActivity(new Intent(this,SecuritySettingActivity.class));
                break;
        }
    }
}
