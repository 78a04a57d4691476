/*
 * Shows the QR-code page for the user's own contact card. Once the base class has the title bar
 * ready, it sets the title and a share icon on the right. setUI then gives the content container
 * its background drawable and sets the scan prompt text.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ContactQrcodeDetailActivity extends CmTitleBarActivity {

    @Bind(R.id.layout_content)
    View mLayoutContent;
    @Bind(R.id.img_icon)
    ImageView mImgIcon;
    @Bind(R.id.tv_name)
    FontTextView mTvName;
    @Bind(R.id.tv_area)
    FontTextView mTvArea;
    @Bind(R.id.img_qrcode)
    ImageView mImgQrcode;
    @Bind(R.id.tv_scan)
    FontTextView mTvScan;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_contact_qrcode_detail;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.contact_add_friend_mine_qrcode);
        setCmTitleRightIcon(R.mipmap.ic_share);
        setUI();
    }

    @Override
    public void onRightIconClick() {
        // TODO 分享点击事件
    }

    /**
     * Only the container and the scan prompt are set here; the name, area, icon and QR image keep
     * whatever the layout defines.
     */
    private void setUI() {
        mLayoutContent.setBackgroundResource(R.drawable.shape_sowhite_st33a8_co5);
        mTvScan.setText(R.string.contact_add_friend_mine_qrcode_scan);
    }
}
