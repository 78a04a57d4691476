/*
 * Describes an account by goal id and goal type, with nickname, position, company, industry and
 * logo for display.
 */
package me.tallaro.android.base.entity.square;

import java.util.List;

public class FansEntity {
    /**
     * The only mutable field, so an entry's follow state can be changed in place without
     * rebuilding the entry.
     */
    private int attentionType;
    private long goalId;
    private String nickName;
    private String postion;
    private String companyName;
    private String industry;
    private String logo;
    private String goalType;

    public int getAttentionType() {
        return attentionType;
    }

    public void setAttentionType(int attentionType) {
        this.attentionType = attentionType;
    }

    public long getGoalId() {
        return goalId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPostion() {
        return postion;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getIndustry() {
        return industry;
    }

    public String getLogo() {
        return logo;
    }

    public String getGoalType() {
        return goalType;
    }
}
