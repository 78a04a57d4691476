/*
 * doShareWithType shows loading and sends a ShareDataRequest with the type's tag and an optional
 * goalId. A successful reply is parsed into mShareData, and a SharePlatformDialog opens. The
 * dialog calls back onPlatformSelected, which either copies the page link or builds ShareSDK
 * parameters from mShareData and shares on the chosen platform. ShareSDK then reports through
 * onComplete, onError or onCancel, each of which shows a toast. onPlatformSelected depends on
 * mShareData having been set by a reply first.
 */
package me.tallaro.android.secretaries.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import me.tallaro.android.secretaries.dialog.SharePlatformDialog;
import me.tallaro.android.secretaries.entity.ShareDataEntity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.request.ShareDataRequest;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Screen that can share one of the server's share pages: it asks the server for the page of a
 * share type, lets the user pick a platform and shares there.
 */
public abstract class ShareActivity extends CmTitleBarActivity implements SharePlatformDialog.PlatformSelectedListener, PlatformActionListener {

    public enum ShareType {
        HR_SHARE("hr"), GROUPCODE_SHARE("groupCode"), REPORT_SHARE("report"), SCORE_SHARE("score"),
        MARKE_SHARE("marke"), EMPLOYEE_SHARE("employee"), ACTIVITY_SHARE("activity"), WORKMATE_SHARE("workmate"),
        DISC_SHARE("disc");

        /**
         * Sent as the request's shareType, e.g. REPORT_SHARE sends "report".
         */
        private final String shareTag;

        ShareType(String shareTag) {
            this.shareTag = shareTag;
        }

        public String getShareTag() {
            return shareTag;
        }
    }

    /**
     * Set only by a successful reply and replaced by the next one; the platform dialog opens only
     * while it is non-null.
     */
    private ShareDataEntity mShareData;

    protected void doShareWithType(ShareType type) {
        // Sends no goalId.
        doShareWithType(type, null);
    }

    protected void doShareWithType(ShareType type, String goalId) {
        showLoading();
        ShareDataRequest request = new ShareDataRequest();
        request.setShareType(type.getShareTag());
        request.setGoalId(goalId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject request, String result) {
                // Loading closes before parsing, so it goes away even when the reply gives no
                // data.
                dismissLoading();
                mShareData = JSON.parseObject(result, ShareDataEntity.class);
                // If parsing yields null, no dialog opens and the user sees nothing further.
                if (mShareData != null) {
                    SharePlatformDialog dialog = new SharePlatformDialog();
                    dialog.setSelectedListener(ShareActivity.this);
                    dialog.show(getSupportFragmentManager());
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject request, String errorCode, String errorMsg) throws Exception {
                dismissLoading();
                // Shows the server's error message as it is.
                ToastUtils.show(ShareActivity.this, errorMsg);
            }
        });
    }

    @Override
    public void onPlatformSelected(SharePlatformDialog.Platform platform) {
        String name = null;
        switch (platform) {
            // Copy puts the page URL on the clipboard, confirms with a toast and returns without
            // calling ShareSDK.
            case COPY:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText(null, mShareData.getUrl()));
                ToastUtils.show(this, "复制成功");
                return;
            case QQ:
                name = QQ.NAME;
                break;
            case SINA_WEIBO:
                name = SinaWeibo.NAME;
                break;
            case WEICHAT:
                name = Wechat.NAME;
                break;
            case WEIFRIEND:
                name = WechatMoments.NAME;
                break;
            // Any other platform returns without sharing.
            default:
                return;
        }
        // ShareSDK share-parameter keys: the URL fills both titleUrl and url, the text comes from
        // the explain field and the image from the pic field.
        HashMap<String, Object> data = new HashMap<>();
        data.put("title", mShareData.getTitle());
        data.put("titleUrl", mShareData.getUrl());
        data.put("url", mShareData.getUrl());
        data.put("text", mShareData.getExplain());
        data.put("imageUrl", mShareData.getPic());
        Platform plat = ShareSDK.getPlatform(this, name);
        // This activity receives the share result callbacks.
        plat.setPlatformActionListener(this);
        plat.share(new Platform.ShareParams(data));
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.show(this, "分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Shows the message of the error ShareSDK reports.
        ToastUtils.show(this, throwable.getMessage());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.show(this, "取消分享");
    }
}
