/*
 * Shows the top-channel layout, does no setup in init, and receives clicks from the btnZhide and
 * btnZhiqu buttons, which onClick tells apart by view id.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhide.acts.PublishToChannelActivity;

public class PublishTopChannelFrag extends BaseFragment<PublishToChannelActivity> {
    @Override
    public int getLayoutRes() {
        return R.layout.frag_publish_top_channel;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

    }

    @OnClick({R.id.btnZhide, R.id.btnZhiqu})
    public void onClick(View v) {
        // The view id decides which of the two bound buttons was pressed.
        switch (v.getId()) {
            case R.id.btnZhide:

                break;
            case R.id.btnZhiqu:

                break;
        }
    }
}
