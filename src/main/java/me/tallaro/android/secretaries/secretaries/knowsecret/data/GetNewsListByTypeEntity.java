/*
 * Plain holder for one news item. In the detail page, fastjson fills it through the setters, and
 * setView reads it back through the getters.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret.data;

/**
 * 知秘新闻的一条：id、标题、配图地址和正文（详情页显示）。
 */
public class GetNewsListByTypeEntity {
    private long id;
    private String title;
    /**
     * Passed to BitmapLoader as a single address. When it is empty, the detail page hides the
     * image view.
     */
    private String images;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
