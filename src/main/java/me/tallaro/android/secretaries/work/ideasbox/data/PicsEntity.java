package me.tallaro.android.secretaries.work.ideasbox.data;

/**
 * A picture of an idea.
 */
public class PicsEntity {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
