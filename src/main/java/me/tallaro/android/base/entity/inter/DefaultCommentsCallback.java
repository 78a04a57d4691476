/*
 * Supplies a no-op ICommentsCallback in which every override returns without acting. A user can
 * therefore subclass it and override only the comment, scroll, reply, like, login and empty-view
 * events it needs, while the other events are silently ignored.
 */
package me.tallaro.android.base.entity.inter;

import android.support.v7.widget.RecyclerView;

import me.tallaro.android.base.entity.SendReplyData;

public class DefaultCommentsCallback implements ICommentsCallback {
    @Override
    public void onScroll(RecyclerView recyclerView, int dx, int dy) {
        //nothing
    }

    @Override
    public void reply(SendReplyData data, int position, boolean isSub) {
        //nothing
    }

    @Override
    public void collect(boolean isCollect) {
        //nothing
    }

    @Override
    public void onFabulous(boolean isFabulous) {
        //nothing
    }

    @Override
    public void onCommentsNumber(long number) {
        //nothing
    }

    @Override
    public void dataExistOrNot(boolean isExist) {
        //nothing
    }

    @Override
    public void onLogin() {
        //nothing
    }

    @Override
    public void onEmptyViewClick() {
        //nothing
    }
}
