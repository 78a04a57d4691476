/*
 * Declares callbacks a comments list sends to its page: scroll offsets, replies with position and
 * a sub-reply flag, collect and fabulous toggles, comment count, data presence, login and empty
 * view taps.
 */
package me.tallaro.android.base.entity.inter;

import android.support.v7.widget.RecyclerView;

import me.tallaro.android.base.entity.SendReplyData;

/**
 * 评论列表对页面的回调
 */
public interface ICommentsCallback {
    void onScroll(RecyclerView recyclerView, int dx, int dy);

    void reply(SendReplyData data, int position, boolean isSub);

    void collect(boolean isCollect);

    void onFabulous(boolean isFabulous);

    void onCommentsNumber(long number);

    void dataExistOrNot(boolean isExist);

    void onLogin();

    void onEmptyViewClick();
}
