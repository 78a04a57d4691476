/*
 * Plain holder with no logic: each getter returns what its setter stored, without checks. The
 * conversation type is the IM SDK's YWConversationType.
 */
package me.tallaro.android.secretaries.message.data;

import com.alibaba.mobileim.conversation.YWConversationType;

/**
 * One row of the message list: a system, task or IM conversation group.
 */
public class MessageItemEntity {
    private String id;
    /**
     * groupType is a bare int with no restriction here, so its meaning rests with the code that
     * sets and reads it.
     */
    private int groupType;
    private boolean top;
    private YWConversationType conversationType;
    /**
     * Unset numeric and boolean fields read as 0 and false, so a fresh row has unReadNum 0 and top
     * false; object fields stay null until set.
     */
    private int unReadNum;
    private String goalId;
    private String groupName;
    private String logo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public YWConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(YWConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public String getGoalId() {
        return goalId;
    }

    public void setGoalId(String goalId) {
        this.goalId = goalId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }
}
