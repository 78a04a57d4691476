/*
 * Holds one list item's data as read-only fields. The class has no setters and no constructor
 * arguments, so any value other than the defaults (0, false, null) can only come from reflection,
 * such as a JSON reader filling the private fields.
 */
package me.tallaro.android.base.entity.zhi.zhiqu;

import java.util.List;

public class ZhiQuItemEntity {
    private long id;
    private boolean hasJoin;
    private String activityType;
    private String coverPic;
    private String categoryName;
    private String logo;
    private boolean hasOver;
    private String nickName;
    private boolean isMaster;
    private String timeMark;
    private String title;
    /**
     * Counts are kept as text, so they are shown as received and would need parsing before any
     * arithmetic.
     */
    private String attentionNum;
    private String joinNum;

    public long getId() {
        return id;
    }

    public boolean isHasJoin() {
        return hasJoin;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getLogo() {
        return logo;
    }

    public boolean isHasOver() {
        return hasOver;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isIsMaster() {
        return isMaster;
    }

    public String getTimeMark() {
        return timeMark;
    }

    public String getTitle() {
        return title;
    }

    public String getAttentionNum() {
        return attentionNum;
    }

    public String getJoinNum() {
        return joinNum;
    }
}
