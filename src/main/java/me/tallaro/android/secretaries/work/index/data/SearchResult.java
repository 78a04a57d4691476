/*
 * Both fields are Strings with plain getters and setters; iconUrl holds an address rather than an
 * image, and either stays null until set.
 */
package me.tallaro.android.secretaries.work.index.data;

/**
 * A search hit with its text and icon.
 */
public class SearchResult {
    private String content;
    private String iconUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
