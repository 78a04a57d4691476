/*
 * Shows a group's QR code page. initData reads crowdId from the intent and requests the QR data,
 * and setView fills in the name, member count, QR image and avatar. setView also stores the QR
 * url, which the save label later fetches through Glide and writes out with BitmapSaver. The title
 * icon shares through ShareActivity, and leaving the page posts a homepage refresh event.
 * scanDialog builds a confirm dialog once and reuses it.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.LoadBitmapUtil;
import me.tallaro.android.secretaries.common.ShareActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.util.BitmapSaver;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.group.util.GroupAvatarBuilder;
import me.tallaro.android.secretaries.contact.group.data.CrowdQRCodeEntity;
import me.tallaro.android.secretaries.contact.group.request.CrowdQRCodeRequest;
import me.tallaro.android.secretaries.contact.homepage.view.HomepageRefreshEvent;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;

/**
 * 群二维码界面
 */
public class GroupQrCodeActivity extends ShareActivity {

    @Bind(R.id.image_qr_code)
    ImageView imageQRCode;
    @Bind(R.id.iv_create_group_avatar)
    CircleImageView groupAvatar;
    @Bind(R.id.tv_group_name)
    FontTextView groupName;
    @Bind(R.id.tv_group_person)
    FontTextView groupPerson;
    /**
     * Set by setView from the reply, and null until that reply has been handled.
     */
    private String url;
    private long crowdId = -1;
    private CmDialogFragment dialog;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_group_qr_code;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.group_is_qr_code);
        setCmTitleRightIcon(R.mipmap.contacts_icon_share_it);
        initData();

    }

    @Override
    protected void onTitleRightIconClick() {
        super.onTitleRightIconClick();
        doShareWithType(ShareType.GROUPCODE_SHARE);
    }

    @OnClick(R.id.tv_save)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Glide fetches the url as a bitmap asynchronously, so the save runs in
                // onResourceReady after this tap has returned.
                com.bumptech.glide.Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
                        saveBitmap(resource, animation);
                    }

                    public void saveBitmap(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        // The file name comes from the group name label, so it is whatever setView
                        // displayed. Only a true result gives a toast; false shows nothing.
                        boolean result = BitmapSaver.getInstance().save(bitmap, groupName.getText().toString(), GroupQrCodeActivity.this, 1, true);
                        if (result) {
                            ToastUtils.show(GroupQrCodeActivity.this, getString(R.string.save_success));
                        }
                    }
                });
                break;
        }
    }

    private void initData() {

        crowdId = getIntent().getLongExtra("crowdId", -1);
        // Without an id, no request is sent and no loading indicator appears.
        if (crowdId != -1) {
            CrowdQRCodeRequest request = new CrowdQRCodeRequest();
            request.setCrowdId(crowdId);
            showLoading();
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String json) {
                    dismissLoading();
                    try {
                        // Parse failures are logged and shown, and the page keeps its empty labels.
                        CrowdQRCodeEntity entity = JSON.parseObject(json, CrowdQRCodeEntity.class);
                        setView(entity);
                    } catch (Exception e) {
                        Log.e("GroupQrCodeActivity", "crowd qr code load failed", e);
                        ToastUtils.show(getApplication(), String.valueOf(e.getMessage()));
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(), retMsg);
                }
            });
        }
    }

    private void setView(CrowdQRCodeEntity entity) {
        if (entity != null) {
            groupName.setText(entity.getCrowdName());
            // count_person is a format string filled in with the member count.
            groupPerson.setText(getString(R.string.count_person, entity.getMemberCount()));
            url = entity.getqRcodeUrl();
            BitmapLoader.load(imageQRCode, entity.getqRcodeUrl());
            // The crowd icon wins when present. Otherwise, with two or more member icons,
            // LoadBitmapUtil loads them and GroupAvatarBuilder combines them into one bitmap. With
            // zero or one member icon the avatar is left unchanged.
            if (entity.getCrowdIcon() != null) {
                BitmapLoader.load(groupAvatar, entity.getCrowdIcon());
            } else if (entity.getMemberIcon() != null && entity.getMemberIcon().size() > 1) {
                new LoadBitmapUtil(this, entity.getMemberIcon(), new LoadBitmapUtil.LoadCallback() {
                    @Override
                    public void loadFinish(Bitmap[] bitmaps) {
                        Bitmap avatar = GroupAvatarBuilder.build(2, GroupQrCodeActivity.this, bitmaps);
                        groupAvatar.setImageBitmap(avatar);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, after super.onDestroy, and posts a refresh event carrying true.
        EventBus.getDefault().post(new HomepageRefreshEvent(true));

    }

    /**
     * The dialog is created once and kept in the field, so later calls show the same instance with
     * the same listeners. Both buttons only dismiss it.
     */
    private void scanDialog() {
        if (dialog == null) {
            dialog = CmDialogFragment.getInstance(getString(R.string.go_in_group_notice),
                    getString(R.string.go_in_group_notice_describe, "研发一部"),
                    getString(R.string.refuse),
                    getString(R.string.agree));
            dialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
                @Override
                public void onAssistClick() {
                    dialog.dismiss();
                }
            });
            dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    dialog.dismiss();
                }
            });
        }
        // Shown with an empty fragment tag.
        dialog.show(getSupportFragmentManager(), "");
    }
}
