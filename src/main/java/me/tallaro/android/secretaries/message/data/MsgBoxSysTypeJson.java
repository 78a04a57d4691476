package me.tallaro.android.secretaries.message.data;

/**
 * What a system message opens: type 1 a web page (url), 2 the score, 3 the secret disk, 4 the main screen.
 */
public class MsgBoxSysTypeJson {
    private int type;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
