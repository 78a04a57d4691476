package me.tallaro.android.secretaries.entity;

/**
 * A page the server names by type, such as the user protocol: its title and address.
 */
public class LoadDefaultEntity {
    private String title;
    private String url;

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
}
