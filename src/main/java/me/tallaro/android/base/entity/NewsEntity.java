/*
 * Holds one news item's id, title, content, single image, image list, comment count and creation
 * time as read-only values.
 */
package me.tallaro.android.base.entity;

import java.util.List;

public class NewsEntity {
    private long newsId;
    private List<String> images;
    private String title;
    /**
     * The comment count and creation time are strings, so they are shown as given and not parsed
     * here.
     */
    private String commentNum;
    private String createTime;
    private String image;
    private String content;

    public long getNewsId() {
        return newsId;
    }

    public List<String> getImages() {
        return images;
    }

    public String getTitle() {
        return title;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }
}
