package me.tallaro.android.secretaries.base.h5;

/**
 * One uploaded file as told to the web page: its URL, name, size in bytes and time in millis.
 */
public class FileEntity {

    private String url;
    private String name;
    private long size;
    private long time;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
