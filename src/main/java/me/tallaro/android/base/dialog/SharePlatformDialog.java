/*
 * An activity works as a share panel. It builds ShareDataParams from one of three intent sources:
 * a bundle of title, explain, url and icon; a local image path; or a backend reply fetched by
 * share tag and goal id. It then hands the content to ShareSDK for the chosen platform. The static
 * launchers build the intent and store the caller's PlatformActionListener in a static field; the
 * activity's own onComplete, onError and onCancel forward to that listener and then finish. Each
 * share runs formatShareData, then shareDataToShareParams, then Platform.share, with this activity
 * as the action listener.
 */
package me.tallaro.android.base.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.ResHelper;
import com.mob.tools.utils.UIHandler;
import com.orhanobut.logger.Logger;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.HashMap;

import me.tallaro.android.base.R;
import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.entity.ShareDataEntity;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.sharesdk.model.ShareDataParams;

public class SharePlatformDialog extends BaseActivity implements View.OnClickListener,
        PlatformActionListener {

    /**
     * The content to share. formatShareData and shareDataToShareParams both read its map, so it
     * has to be set before a platform is shared to.
     */
    private ShareDataParams param = null;
    /**
     * Static, so it is shared by every instance. Each launcher overwrites it, and callbacks go to
     * whichever listener was stored last.
     */
    private static PlatformActionListener listener;
    /**
     * Set only on the backend-request path. shareDataToShareParams compares it with the rating tag
     * to decide whether WechatMoments gets the rating map.
     */
    private String shareType;

    @Override
    protected int getLayoutRes() {
        return R.layout.common_frag_share_platform_dialog;
    }

    @Override
    protected boolean needButterKnife() {
        return false;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        findViewById(R.id.rl_all).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.ll_weifriend).setOnClickListener(this);
        final View shareContent = findViewById(R.id.share_content);
        // The platform panel starts hidden. It is shown only once content is ready and no direct
        // platform was requested.
        shareContent.setVisibility(View.GONE);
        findViewById(R.id.ll_weichat).setOnClickListener(this);
        findViewById(R.id.ll_qq).setOnClickListener(this);
        findViewById(R.id.ll_sina_weibo).setOnClickListener(this);
        findViewById(R.id.ll_qzone).setOnClickListener(this);

        // The three sources are tried in order: the "extra" bundle, then the "bitmap" path, then a
        // backend request built from the shareType, goalId and articleType extras.
        Bundle extras = getIntent().getBundleExtra("extra");
        if (extras != null) {
            String title = extras.getString("title");
            String explain = extras.getString("explain");
            String url = extras.getString("url");
            String icon = extras.getString("icon");
            initShareParam(shareContent, title, explain, url, icon);
        } else { //判断绘制位图
            // The image case bypasses initShareParam, so the platformName extra is ignored here
            // and the panel is always shown.
            String path = getIntent().getStringExtra("bitmap");
            if (path != null) {
                ShareDataParams params = new ShareDataParams();
                params.setImagePath(path);
                setShareParam(params);
                shareContent.setVisibility(View.VISIBLE);
            } else {
                shareType = getIntent().getStringExtra("shareType");
                String goalId = getIntent().getStringExtra("goalId");
                String articleType = getIntent().getStringExtra("articleType");
                // On success the reply is turned into params with its picture URL encoded. On
                // error the message is shown as a toast and the activity closes.
                requestShareDataWithType(shareType, goalId, articleType, new ShareDataCallback() {
                    @Override
                    public void shareDataCallback(ShareDataEntity entity) {
                        initShareParam(shareContent, entity.getTitle(), entity.getExplain(),
                                entity.getUrl(), urlEncode(entity.getPic()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.show(SharePlatformDialog.this, e.getMessage());
                        finish();
                    }
                });
            }
        }
    }

    /**
     * @param url 图片地址
     *            对地址中最后一个“/”之后的图片名称进行URL编码
     */
    private static String urlEncode(String url) {
        if (!TextUtils.isEmpty(url)) {
            int lastInt = url.lastIndexOf("/");
            if (lastInt > 0) {
                String name = url.substring(lastInt + 1, url.length());
                url = url.replace(name, URLEncoder.encode(name));
            }

        }
        return url;
    }

    /**
     * Builds the params and then either shows the panel or shares straight away. The same link
     * goes into titleUrl, text and url.
     */
    private void initShareParam(View shareContent, String title, String explain, String url, String icon) {
        ShareDataParams shareParam = new ShareDataParams();
        shareParam.setTitle(title);
        shareParam.setTitleUrl(url);
        shareParam.setText(url);
        shareParam.setUrl(url);
        shareParam.setExplain(explain);
        shareParam.setIcon(icon);
        setShareParam(shareParam);
        // An empty name means the user picks from the panel. A name that matches none of the five
        // platforms leaves platform null, so nothing is shared and the panel stays hidden.
        String name = getIntent().getStringExtra("platformName");
        if (TextUtils.isEmpty(name)) {
            shareContent.setVisibility(View.VISIBLE);
        } else {
            Platform platform = null;
            if (WechatMoments.NAME.equals(name)) {
                platform = ShareSDK.getPlatform(WechatMoments.NAME);
            } else if (Wechat.NAME.equals(name)) {
                platform = ShareSDK.getPlatform(Wechat.NAME);
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
            } else if (QQ.NAME.equals(name)) {
                platform = ShareSDK.getPlatform(QQ.NAME);
            } else if (QZone.NAME.equals(name)) {
                platform = ShareSDK.getPlatform(QZone.NAME);
            }
            if (platform != null) {
                // The activity finishes right after the share starts. The share callbacks also
                // call finish.
                shareSilently(platform);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A tap on the background or on cancel closes the panel. Each platform row starts a share
        // and then closes.
        if (id == R.id.rl_all || id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.ll_weifriend) {
            shareSilently(ShareSDK.getPlatform(this, WechatMoments.NAME));
            finish();
        } else if (id == R.id.ll_weichat) {
            shareSilently(ShareSDK.getPlatform(this, Wechat.NAME));
            finish();
        } else if (id == R.id.ll_qq) {
            shareSilently(ShareSDK.getPlatform(this, QQ.NAME));
            finish();
        } else if (id == R.id.ll_sina_weibo) {
            shareSilently(ShareSDK.getPlatform(this, SinaWeibo.NAME));
            finish();
        } else if (id == R.id.ll_qzone) {
            shareSilently(ShareSDK.getPlatform(this, QZone.NAME));
            finish();
        }
    }

    /**
     * Receives the backend reply on success, or the failure wrapped as a Throwable.
     */
    public interface ShareDataCallback {
        void shareDataCallback(ShareDataEntity entity);

        void onError(Throwable e);
    }

    /**
     * Shows loading, then subscribes to getShareUrl. The subscription is registered through
     * addSubscription. Loading is dismissed in _onComplete.
     */
    public void requestShareDataWithType(String shareType, String goalId, String articleType, final ShareDataCallback callback) {
        showLoading();
        RepoProvider.getInstance().getBizRepo().getShareUrl(shareType, goalId, articleType).subscribe(new RxSubscribe<ShareDataEntity>() {

            @Override
            protected void _onNext(ShareDataEntity bean) {
                handleData(bean);
            }

            protected void handleData(ShareDataEntity bean) {
                callback.shareDataCallback(bean);
            }

            @Override
            protected void _onError(String code, String message) {
                // Only the message is carried on. The code string is dropped.
                callback.onError(new Exception(message));
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }


    /**
     * Each constant carries the tag that is sent as the "shareType" extra and then passed to
     * getShareUrl. The RATING_SHARE tag also selects the rating map for WechatMoments.
     */
    public enum ShareType {
        /**
         * app分享
         */
        APP_SHARE("appShare"),
        /**
         * 文章分享
         */
        ARTICLE_SHARE("articleShare"),
        /**
         * 评价页面分享
         */
        RATING_SHARE("ratingShare"),
        /**
         * 招聘分享(邀请朋友)
         */
        RECRUIT_SHARE("recruitShare"),
        /**
         * 推荐信分享
         */
        RECOMMEND_LETTER("recommendationShare"),
        /**
         * 活动排名
         */
        ACTIVITY_RANK_SHARE("activityRankShare"),
        /**
         * 只么活动浮标
         */
        ZHIME_ACTIVITY_SHARE("zhimeActivityShare"),
        /**
         * 话题页面分享
         */
        TOPIC_SHARE("topicShare");

        String shareTag;

        ShareType(String shareTag) {
            this.shareTag = shareTag;
        }

        public String getShareTag() {
            return shareTag;
        }
    }

    public void setShareParam(ShareDataParams param) {
        this.param = param;
    }

    /**
     * Prepares the map in place and reports whether sharing may go on. For SinaWeibo, ShortMessage
     * and Email, titleUrl is appended to text on a new line when both are non-empty. Next,
     * platforms that need an installed app are checked in turn. The first one whose client is not
     * valid shows a toast and yields false. Otherwise, if the map has no "shareType", a code is
     * picked from the image, url and musicUrl entries.
     */
    final boolean formatShareData(Platform plat) {
        boolean vaild = true;
        HashMap<String, Object> data = param.getMap();
        String name = plat.getName();
        if ("SinaWeibo".equals(name)
                || "ShortMessage".equals(name)
                || "Email".equals(name)) {
            String text = (String) data.get("text");
            String url = (String) data.get("titleUrl");
            if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(url)) {
                data.put("text", text + "\n" + url);
            }
        }

        boolean isAlipay = "Alipay".equals(name) || "AlipayMoments".equals(name);
        if (isAlipay && !plat.isClientValid()) {
            toast("ssdk_alipay_client_inavailable");
            vaild = false;
        } else if ("KakaoTalk".equals(name) && !plat.isClientValid()) {
            toast("ssdk_kakaotalk_client_inavailable");
            vaild = false;
        } else if ("KakaoStory".equals(name) && !plat.isClientValid()) {
            toast("ssdk_kakaostory_client_inavailable");
            vaild = false;
        } else if ("Line".equals(name) && !plat.isClientValid()) {
            toast("ssdk_line_client_inavailable");
            vaild = false;
        } else if ("WhatsApp".equals(name) && !plat.isClientValid()) {
            toast("ssdk_whatsapp_client_inavailable");
            vaild = false;
        } else if ("Pinterest".equals(name) && !plat.isClientValid()) {
            toast("ssdk_pinterest_client_inavailable");
            vaild = false;
        } else if ("Instagram".equals(name) && !plat.isClientValid()) {
            toast("ssdk_instagram_client_inavailable");
            vaild = false;
        } else if ("QZone".equals(name) && !plat.isClientValid()) {
            // The toast argument here is literal text, not a resource name. toast shows it as
            // given when no string resource matches.
            toast("未安装QQ，不能分享~");
            vaild = false;
        } else {
            boolean isLaiwang = "Laiwang".equals(name);
            boolean isLaiwangMoments = "LaiwangMoments".equals(name);
            if ((isLaiwang || isLaiwangMoments) && !plat.isClientValid()) {
                toast("ssdk_laiwang_client_inavailable");
                vaild = false;
            } else {
                boolean isYixin = "YixinMoments".equals(name) || "Yixin".equals(name);
                if ((isYixin && !plat.isClientValid())) {
                    toast("ssdk_yixin_client_inavailable");
                    vaild = false;
                } else {
                    // isWechat is only computed inside this branch, and the type selection below
                    // depends on it for the gif and music cases.
                    boolean isWechat = "WechatFavorite".equals(name)
                            || "Wechat".equals(name) || "WechatMoments".equals(name);
                    if (isWechat && !plat.isClientValid()) {
                        toast("未安装微信，不能分享~");
                        vaild = false;
                    } else {
                        if ("FacebookMessenger".equals(name) && !plat.isClientValid()) {
                            toast("ssdk_facebookmessenger_client_inavailable");
                            vaild = false;
                        } else {
                            if (!data.containsKey("shareType")) {
                                int type;
                                // String.valueOf turns a missing entry into the text "null".
                                // Whether a file at that path exists decides which branch runs.
                                String imagePath = String.valueOf(data.get("imagePath"));
                                if (imagePath == null || !(new File(imagePath)).exists()) {
                                    // With no usable image file, a live viewToShare bitmap is
                                    // tried first, then imageUrl.
                                    Bitmap viewToShare = (Bitmap) ResHelper.forceCast(data.get("viewToShare"));
                                    if (viewToShare != null && !viewToShare.isRecycled()) {
                                        if (data.containsKey("url") && !TextUtils.isEmpty(data.get("url").toString())) {
                                            if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString()) && isWechat) {
                                                type = 5;
                                            } else {
                                                type = 4;
                                            }
                                        } else {
                                            type = 2;
                                        }
                                    } else {
                                        Object imageUrl = data.get("imageUrl");
                                        if (imageUrl != null && !TextUtils.isEmpty(String.valueOf(imageUrl))) {
                                            if (String.valueOf(imageUrl).endsWith(".gif") && isWechat) {
                                                type = 9;
                                            } else if (data.containsKey("url") && !TextUtils.isEmpty(data.get("url").toString())) {
                                                if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString()) && isWechat) {
                                                    type = 5;
                                                } else {
                                                    type = 4;
                                                }
                                            } else {
                                                type = 2;
                                            }
                                        } else {
                                            type = 1;
                                        }
                                    }
                                } else if (imagePath.endsWith(".gif") && isWechat) {
                                    type = 9;
                                } else if (data.containsKey("url") && !TextUtils.isEmpty(data.get("url").toString())) {
                                    if (data.containsKey("musicUrl") && !TextUtils.isEmpty(data.get("musicUrl").toString()) && isWechat) {
                                        type = 5;
                                    } else {
                                        type = 4;
                                    }
                                } else {
                                    type = 2;
                                }
                                // A "shareType" that is already in the map is left as it was.
                                data.put("shareType", Integer.valueOf(type));
                            }
                        }
                    }
                }
            }
        }

        return vaild;
    }

    /**
     * Queues the message through UIHandler. id is first looked up as a string resource name; a
     * positive id shows that resource, and otherwise id is shown as literal text.
     */
    private void toast(final String id) {
        UIHandler.sendEmptyMessage(0, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                int resId = ResHelper.getStringRes(SharePlatformDialog.this, id);
                if (resId > 0) {
                    ToastUtils.show(SharePlatformDialog.this, resId);
                } else {
                    ToastUtils.show(SharePlatformDialog.this, id);
                }

                return false;
            }
        });
    }

    /**
     * Returns null after a failure toast when plat or the map is null, or when writing the bitmap
     * fails.
     */
    final Platform.ShareParams shareDataToShareParams(Platform plat) {
        HashMap<String, Object> data = param.getMap();
        Platform.ShareParams sp = null;
        if (plat == null || data == null) {
            toast("ssdk_oks_share_failed");
        } else {
            // For a rating share on WechatMoments, param's map is replaced by the rating map. This
            // changes param itself, not just this call.
            if (ShareType.RATING_SHARE.getShareTag().equals(shareType)) {
                if ("WechatMoments".equals(plat.getName())) {
                    param.setMap(param.getRatingMap());
                    data = param.getMap();
                }
            }

            try {
                String imagePath = (String) ResHelper.forceCast(data.get("imagePath"));
                Bitmap viewToShare = (Bitmap) ResHelper.forceCast(data.get("viewToShare"));

                //没有图片路径时，将viewToShare保存为缓存图片
                if (TextUtils.isEmpty(imagePath) && viewToShare != null && !viewToShare.isRecycled()) {
                    String path = ResHelper.getCachePath(plat.getContext(), "screenshot");
                    File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");
                    FileOutputStream os = new FileOutputStream(file);
                    viewToShare.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                    os.close();
                    data.put("imagePath", file.getAbsolutePath());
                }
            } catch (Throwable t) {
                t.printStackTrace();
                toast("ssdk_oks_share_failed");
                return null;
            }
            // Built from the same map that formatShareData and the lines above may have changed.
            sp = new Platform.ShareParams(data);
        }
        return sp;
    }


    /**
     * Forwards to the stored listener, if any, and closes the activity.
     */
    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        if (listener != null) {
            listener.onComplete(platform, i, hashMap);
        }
        finish();
        Logger.d((Object) "share onComplete");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        if (listener != null) {
            listener.onError(platform, i, throwable);
        }
        finish();
        Logger.e("share onError " + platform.getName() + " throwable:" + throwable);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Logger.i("share onCancel" + platform.getName());
        if (listener != null) {
            listener.onCancel(platform, i);
        }
        finish();
    }

    /**
     * formatShareData runs first because it may append text and set "shareType" before the map is
     * copied into params. An invalid result closes the activity here. A null params result starts
     * no share.
     */
    final void shareSilently(Platform plat) {
        boolean valid = formatShareData(plat);
        if (valid) {
            Platform.ShareParams sp = shareDataToShareParams(plat);
            if (sp != null) {
                plat.setPlatformActionListener(this);
                plat.share(sp);
            }
        } else {
            finish();
        }


    }

    /**
     * The null goalId resolves to the four-argument ShareType overload. That chain ends in the
     * full launcher with no articleType and no platform name.
     */
    public static void doShareWithType(Context context, ShareType shareType, PlatformActionListener actionListener) {
        doShareWithType(context, shareType, null, actionListener);
    }


    /**
     * Puts in only the extras that are present; shareTag is checked for null only. With no "extra"
     * bundle and no "bitmap", init always takes the backend-request path. NEW_TASK lets the
     * activity be started from a context that is not an activity.
     */
    public static void doShareWithType(Context context, String shareTag, String goalId,
                                        String articleType, PlatformActionListener actionListener,
                                        String platformName) {
        Intent intent = new Intent(context, SharePlatformDialog.class);
        if (shareTag != null) {
            intent.putExtra("shareType", shareTag);
        }
        if (!TextUtils.isEmpty(goalId)) {
            intent.putExtra("goalId", goalId);
        }
        if (!TextUtils.isEmpty(articleType)) {
            intent.putExtra("articleType", articleType);
        }
        if (!TextUtils.isEmpty(platformName)) {
            intent.putExtra("platformName", platformName);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Set before the start, so the new instance forwards to this caller.
        listener = actionListener;
        context.startActivity(intent);
    }

    public static void doShareWithType(Context context, String shareTag, String goalId,
                                        String articleType, PlatformActionListener actionListener) {
        doShareWithType(context, shareTag, goalId, articleType, actionListener, null);
    }

    public static void doShareWithType(Context context, ShareType shareType, String goalId,
                                       String articleType, PlatformActionListener actionListener) {
        doShareWithType(context, shareType.getShareTag(), goalId,
                articleType, actionListener);
    }

    /**
     * 根据分享类型，由后台返回分享内容后再分享
     */
    public static void doShareWithType(Context context, ShareType shareType, String goalId,
                                       PlatformActionListener actionListener) {
        doShareWithType(context, shareType, goalId, null, actionListener);
    }

    /**
     * 快分享微信好友
     */
    public static void doQuickWeichatShareWithType(Context context, ShareType shareType, String goalId,
                                                   PlatformActionListener actionListener) {
        // Passing Wechat.NAME makes initShareParam share at once without showing the panel.
        doShareWithType(context, shareType.getShareTag(), goalId,
                null, actionListener, Wechat.NAME);
    }

    /**
     * 快分享微信朋友圈
     */
    public static void doQuickWeiFriendShareWithType(Context context, ShareType shareType, String goalId,
                                                     PlatformActionListener actionListener) {
        // The same as the quick Wechat launcher, but it targets WechatMoments.
        doShareWithType(context, shareType.getShareTag(), goalId,
                null, actionListener, WechatMoments.NAME);
    }

    /**
     * Sends only the image path, so init takes the image branch and shows the panel.
     */
    public static void doShareImage(Context context, String path, PlatformActionListener actionListener) {
        Intent intent = new Intent(context, SharePlatformDialog.class);
        intent.putExtra("bitmap", path);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        listener = actionListener;
        context.startActivity(intent);
    }

    /**
     * @param title          分享标题
     * @param shareExplain   分享内容
     * @param imageUrl       分享图片地址
     * @param url            url
     * @param actionListener onShareListener
     */
    public static void share(Context context, String title, String shareExplain, String url, String imageUrl,
                             PlatformActionListener actionListener) {

        // The icon is encoded here, before it goes into the bundle. No platform name is set, so
        // the panel is shown.
        Intent intent = new Intent(context, SharePlatformDialog.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("explain", shareExplain);
        bundle.putString("icon", urlEncode(imageUrl));
        bundle.putString("url", url);
        intent.putExtra("extra", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        listener = actionListener;
        context.startActivity(intent);
    }

    public static void quickShare(Context context, String title, String shareExplain, String url, String imageUrl,
                                  PlatformActionListener actionListener,String platformName) {

        // Like share, but a non-empty platformName makes initShareParam share directly to that
        // platform.
        Intent intent = new Intent(context, SharePlatformDialog.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("explain", shareExplain);
        bundle.putString("icon", urlEncode(imageUrl));
        bundle.putString("url", url);
        intent.putExtra("extra", bundle);
        if (!TextUtils.isEmpty(platformName)) {
            intent.putExtra("platformName", platformName);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        listener = actionListener;
        context.startActivity(intent);
    }
}
