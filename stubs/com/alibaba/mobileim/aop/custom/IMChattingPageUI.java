// Stand-in for the IM SDK's IMChattingPageUI (the IM SDK is served by no registry): the app's look of the chat screen.
// The stand-in's chat screen (ui.chat.ChattingFragment) calls these where it builds the matching part.
package com.alibaba.mobileim.aop.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.model.YWInputViewPlugin;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.fundamental.widget.RecordButton;

import java.util.List;

public class IMChattingPageUI {

    public IMChattingPageUI(Pointcut pointcut) {
    }

    public void onActivityCreated(Bundle savedInstanceState, Fragment fragment, YWConversation conversation) {
    }

    /** 0 keeps the screen's own background. */
    public int getChattingBackgroundResId() {
        return 0;
    }

    public int getDefaultHeadImageResId() {
        return 0;
    }

    public List<YWInputViewPlugin> adjustCustomInputViewPlugins(Fragment fragment, YWConversation conversation, List<YWInputViewPlugin> plugins) {
        return plugins;
    }

    public void onCustomDrawRecordButton(Canvas canvas, RecordButton button) {
    }

    /** null keeps the screen's own title. */
    public View getCustomTitleView(Fragment fragment, Context context, LayoutInflater inflater, YWConversation conversation) {
        return null;
    }

    /** 0 keeps the screen's own bubble. */
    public int getMsgBackgroundResId(YWConversation conversation, YWMessage message, boolean isMine) {
        return 0;
    }

    /** A colour resource, or 0 for the screen's own text colour. */
    public int getCustomTextColor(YWConversation conversation, boolean isMine, int defaultColorId) {
        return 0;
    }

    public void onDestroy(Fragment fragment, YWConversation conversation) {
    }
}
