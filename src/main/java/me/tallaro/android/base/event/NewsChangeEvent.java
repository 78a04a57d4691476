/*
 * Mutable event that is filled through its setters before posting. Both values read 0 until set,
 * and the flag is an int code rather than a boolean.
 */
package me.tallaro.android.base.event;

/**
 * 资讯收藏状态变化
 */
public class NewsChangeEvent {
    private long newsId;
    private int favoriteFlag;

    public long getNewsId() {
        return newsId;
    }

    public int getFavoriteFlag() {
        return favoriteFlag;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public void setFavoriteFlag(int favoriteFlag) {
        this.favoriteFlag = favoriteFlag;
    }
}
