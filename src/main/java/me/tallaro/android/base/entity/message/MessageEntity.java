/*
 * Represents one message entry: recipient type, a goal type and id with a goal value, the sender's
 * id, logo, nickname and an int real type, and a time mark string. All fields are read-only.
 */
package me.tallaro.android.base.entity.message;

import java.util.List;

public class MessageEntity {
    private String toUserType;
    private String goalType;
    /**
     * An int here, so it holds values only up to 2147483647, while fromUserId is a long.
     */
    private int goalId;
    private long fromUserId;
    private String fromLogo;
    private String fromNickName;
    private int fromRealType;
    private String timeMark;
    private String goalValue;

    public String getToUserType() {
        return toUserType;
    }

    public String getGoalType() {
        return goalType;
    }

    public int getGoalId() {
        return goalId;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public String getFromLogo() {
        return fromLogo;
    }

    public String getFromNickName() {
        return fromNickName;
    }

    public int getFromRealType() {
        return fromRealType;
    }

    public String getTimeMark() {
        return timeMark;
    }

    public String getGoalValue() {
        return goalValue;
    }
}
