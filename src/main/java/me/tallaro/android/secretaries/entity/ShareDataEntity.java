/*
 * Plain holder of four strings with no logic; each getter returns what its setter stored, and all
 * are null until set.
 */
package me.tallaro.android.secretaries.entity;

/**
 * What is shared: title, address, text and picture.
 */
public class ShareDataEntity {
    /**
     * No field is checked or trimmed here, so empty or null values pass through unchanged to
     * whatever reads them.
     */
    private String title;
    private String url;
    private String explain;
    private String pic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
