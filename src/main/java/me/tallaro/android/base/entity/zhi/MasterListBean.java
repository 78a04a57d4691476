/*
 * Describes one listed user by head image, name, tags text, intro, user id, a showMaster flag and
 * a follow state.
 */
package me.tallaro.android.base.entity.zhi;

import java.util.List;

public class MasterListBean {
    private String headUrl;
    private String name;
    private String tags;
    private int attentionType;
    private long userId;
    private boolean showMaster;
    private String intro;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getTags() {
        return tags;
    }

    public int getAttentionType() {
        return attentionType;
    }

    /**
     * The only setter, so the follow state can be flipped in place on an existing item. The tags
     * value stays a single String, and nothing here splits it.
     */
    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isShowMaster() {
        return showMaster;
    }

    public String getIntro() {
        return intro;
    }
}
