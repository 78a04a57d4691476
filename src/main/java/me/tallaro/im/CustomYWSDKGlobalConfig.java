/*
 * Configures global OpenIM SDK features by returning fixed values: tribe @-mentions, auto login,
 * blacklist, compressed contact avatars, input status, read status, drafts and launcher badges are
 * all enabled. getInstance lazily creates one shared instance with a null pointcut.
 */
package me.tallaro.im;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

public class CustomYWSDKGlobalConfig extends YWSDKGlobalConfig {
    public static volatile CustomYWSDKGlobalConfig mInstance = null;

    private CustomYWSDKGlobalConfig(Pointcut pointcut) {
        super(pointcut);
    }

    public static CustomYWSDKGlobalConfig getInstance() {
        if (mInstance == null) {
            synchronized (CustomYWSDKGlobalConfig.class) {
                // The second null check inside the lock stops two threads from both creating an
                // instance. The volatile field makes sure other threads see the object only after
                // it is fully constructed.
                if (mInstance == null) {
                    mInstance = new CustomYWSDKGlobalConfig(null);
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean enableTheTribeAtRelatedCharacteristic() {
        //使能群相关的"@": 群成员@，@所有人功能
        return true;
    }

    @Override
    public boolean enableAutoLogin() {
        //是否使能自动登录
        return true;
    }

    @Override
    public boolean enableBlackList() {
        //是否使能黑名单
        return true;
    }

    @Override
    public boolean enableCompressContactHead() {
        //压缩联系人头像,true表示压缩头像，false表示不压缩头像
        return true;
    }

    @Override
    public boolean enableInputStatus() {
        //使能消息输入状态
        return true;
    }

    @Override
    public boolean enableMsgReadStatus() {
        return true;
    }

    @Override
    public boolean enableConversationDraft() {
        //使能草稿

        return true;
    }

    @Override
    public long getReadyProfileReUpdateTimeGap() {
        // This evaluates to 86400, the number of seconds in a day.
        return 24 * 3600;

    }

    @Override
    public boolean enableShortcutBadger() {
        return true;
    }
}
