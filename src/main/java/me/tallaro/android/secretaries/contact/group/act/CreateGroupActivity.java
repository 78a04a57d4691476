/*
 * Shows a choice screen for creating a group, titled with the create_texture string. The boss row
 * opens CreateGroupBossActivity and the staff row opens CreateGroupMemberActivity. The layout and
 * title are supplied through the two CmTitleBarActivity hooks.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;

public class CreateGroupActivity extends CmTitleBarActivity {
    @Bind(R.id.ll_mine_boss)
    AutoLinearLayout boss;
    @Bind(R.id.ll_mine_staff)
    AutoLinearLayout staff;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_create_group;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.create_texture);
    }

    @OnClick({R.id.ll_mine_boss, R.id.ll_mine_staff})
    public void onClick(View view) {
        // Dispatch is by view id, and any other id falls through the switch with no action. A new
        // row needs both a case here and its id in @OnClick.
        switch (view.getId()) {
            case R.id.ll_mine_boss:
                startActivity(new Intent(this,CreateGroupBossActivity.class));
                break;
            case R.id.ll_mine_staff:
                startActivity(new Intent(this,CreateGroupMemberActivity.class));
                break;
        }

    }
}
