package me.tallaro.sharesdk.model;

import java.util.HashMap;

/**
 * What to share, kept under the key names the share platforms read ("title", "titleUrl",
 * "text", "url", "siteUrl", "imageUrl", "imagePath").
 */
public class ShareParams {

    protected HashMap<String, Object> map = new HashMap<>();

    public void setTitle(String title) {
        map.put("title", title);
    }

    public void setTitleUrl(String titleUrl) {
        map.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        map.put("text", text);
    }

    public void setUrl(String url) {
        map.put("url", url);
    }

    public void setSiteUrl(String siteUrl) {
        map.put("siteUrl", siteUrl);
    }

    public void setImageUrl(String imageUrl) {
        map.put("imageUrl", imageUrl);
    }

    public HashMap<String, Object> toMap() {
        return map;
    }
}
