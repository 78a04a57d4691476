// Stand-in for the IM SDK's IMNotification (the IM SDK is served by no registry): how the app wants new-message notices.
package com.alibaba.mobileim.aop.custom;

import android.content.Intent;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.utility.IMSmilyCache;

public class IMNotification {

    public IMNotification(Pointcut pointcut) {
    }

    public boolean needQuiet(YWConversation conversation, YWMessage message) {
        return false;
    }

    public boolean needVibrator(YWConversation conversation, YWMessage message) {
        return true;
    }

    public boolean needSound(YWConversation conversation, YWMessage message) {
        return true;
    }

    public CharSequence getNotificationTips(YWConversation conversation, YWMessage message, int summaryType, IMSmilyCache smilyCache) {
        return null;
    }

    public Intent getCustomNotificationIntent(YWConversation conversation, YWMessage message, int summaryType) {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public int getNotificationSoundResId() {
        return 0;
    }

    public String getTicker(YWConversation conversation, YWMessage message, int summaryType) {
        return null;
    }
}
