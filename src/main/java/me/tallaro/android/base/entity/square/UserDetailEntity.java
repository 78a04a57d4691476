/*
 * Gathers a user's public page: logo, nickname, remark, follow, fan and topic counts, a friend
 * flag, and lists of posted topics, fans and followed accounts. Fans and followed accounts share
 * the FansEntity type, so both lists hold entries of the same shape.
 */
package me.tallaro.android.base.entity.square;

import java.util.List;

import me.tallaro.android.base.entity.circle_square.SquareListItemEntity;

public class UserDetailEntity {
    private String logo;
    private String nickName;
    private String remark;
    private int attentionNum;
    private int fanNum;
    private int topicNum;
    /**
     * The boolean getter for this field is named isFriend(), matching the field name instead of
     * adding a second is prefix.
     */
    private boolean isFriend;
    private List<SquareListItemEntity> topics;
    private List<FansEntity> fans;
    private List<FansEntity> attentions;

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRemark() {
        return remark;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getFanNum() {
        return fanNum;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public boolean isFriend() {
        return isFriend;
    }

    public List<SquareListItemEntity> getTopics() {
        return topics;
    }

    public List<FansEntity> getFans() {
        return fans;
    }

    public List<FansEntity> getAttentions() {
        return attentions;
    }
}
