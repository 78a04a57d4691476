/*
 * Immutable message carrying a post id and whether that post is now collected.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.event;

/**
 * 知说收藏事件
 *
 */

public class ZhishuoCollectEvent {

    private final boolean isCollect;
    private final long id;

    /**
     * The Boolean parameter is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public ZhishuoCollectEvent(long id, Boolean isCollect) {
        this.id = id;
        this.isCollect = isCollect;
    }

    public boolean isCollect() {
        return isCollect;
    }


    public long getId() {
        return id;
    }
}
