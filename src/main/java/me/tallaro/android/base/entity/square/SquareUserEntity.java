/*
 * A minimal user card keyed by goal id and goal type, with logo, nickname and a mutable attention
 * state.
 */
package me.tallaro.android.base.entity.square;

import java.util.List;

public class SquareUserEntity {
    private long goalId;
    private String goalType;
    /**
     * Held as a long here but as an int in FansEntity, so moving values between the two needs a
     * cast.
     */
    private long attentionType;
    private String logo;
    private String nickName;

    public long getGoalId() {
        return goalId;
    }

    public String getGoalType() {
        return goalType;
    }

    public long getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(long attentionType) {
        this.attentionType = attentionType;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }
}
