package me.tallaro.android.secretaries.work.ideasbox.data;

/**
 * An attachment of an idea: its file name, size text and address.
 */
public class AccessoriesEntity {
    private String name;
    private String size;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
