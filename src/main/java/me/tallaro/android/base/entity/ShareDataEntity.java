/*
 * Read-only share data made of a title, explanatory text, a link and a picture string; nothing in
 * the class writes these four fields, so each getter returns the stored value, null by default.
 */
package me.tallaro.android.base.entity;

import java.util.List;

public class ShareDataEntity {
    private String title;
    private String explain;
    private String url;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getExplain() {
        return explain;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}
