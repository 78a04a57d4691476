/*
 * Read-only record holding a reason, a url, three strings named weibo, wechat and baijia, and tag
 * data. All fields default to null or 0 because nothing in the class assigns them.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class MasterEntity {
    private String secondTagsTitle;
    private String reason;
    private String weibo;
    private String wechat;
    private String baijia;
    private String url;
    /**
     * Only the second-level tag has a title stored here; tagsId is a bare long.
     */
    private long secondTagsId;
    private long tagsId;

    public String getSecondTagsTitle() {
        return secondTagsTitle;
    }

    public String getReason() {
        return reason;
    }

    public String getWeibo() {
        return weibo;
    }

    public String getWechat() {
        return wechat;
    }

    public String getBaijia() {
        return baijia;
    }

    public String getUrl() {
        return url;
    }

    public long getSecondTagsId() {
        return secondTagsId;
    }

    public long getTagsId() {
        return tagsId;
    }
}
