package me.tallaro.android.secretaries.module.comments.inter;

import android.support.v7.widget.RecyclerView;

import me.tallaro.android.base.entity.SendReplyData;

/**
 * Host callbacks for comment actions. The boolean arguments carry the new state (true = set, false
 * = undo), not a toggle request.
 */
public interface ICommentsCallback {
    /**
     * 点赞
     *
     * @param isFabulous true点赞，false取消点赞
     */
    void onFabulous(boolean isFabulous);

    /**
     * @param isCollect true收藏，false取消收藏
     */
    void collect(boolean isCollect);

    void reply(SendReplyData data, int position, boolean isMain);


    /**
     * 滚动
     *
     * @param recyclerView recyclerView
     * @param dx           dx
     * @param dy           dy
     */
    void onScroll(RecyclerView recyclerView, int dx, int dy);
}
