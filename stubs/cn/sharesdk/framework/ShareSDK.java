// Stand-in for ShareSDK (no registry serves it): hands out the platforms by name.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

public class ShareSDK {
    private static Context appContext;
    private static final HashMap<String, Platform> PLATFORMS = new HashMap<>();

    public static void initSDK(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Platform getPlatform(Context context, String name) {
        if (appContext == null && context != null) initSDK(context);
        return getPlatform(name);
    }

    /** The platform of that name, null for an unknown name. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = create(name);
            if (platform != null) PLATFORMS.put(name, platform);
        }
        return platform;
    }

    /**
     * This stub knows only these eight names and gives null for any other, while ShareSDK serves
     * every platform it is set up for.
     */
    private static Platform create(String name) {
        if (Wechat.NAME.equals(name)) return new Wechat(appContext);
        if (WechatMoments.NAME.equals(name)) return new WechatMoments(appContext);
        if (QQ.NAME.equals(name)) return new QQ(appContext);
        if (QZone.NAME.equals(name)) return new QZone(appContext);
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo(appContext);
        if (Renren.NAME.equals(name)) return new Renren(appContext);
        if (Email.NAME.equals(name)) return new Email(appContext);
        if (ShortMessage.NAME.equals(name)) return new ShortMessage(appContext);
        return null;
    }
}
