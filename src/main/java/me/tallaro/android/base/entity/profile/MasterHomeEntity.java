package me.tallaro.android.base.entity.profile;

import java.util.List;

public class MasterHomeEntity {
    private String logo;
    private String nickName;
    private String realName;
    private int attentionNum;
    private int fanNum;
    private String attentionType;
    private boolean isFriend;
    private String intro;
    private String topics;
    private String topicNum;

    public String getLogo() {
        return logo;
    }

    public String getNickName() {
        return nickName;
    }

    public String getRealName() {
        return realName;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getFanNum() {
        return fanNum;
    }

    public String getAttentionType() {
        return attentionType;
    }

    public boolean getIsFriend() {
        return isFriend;
    }

    public String getIntro() {
        return intro;
    }

    public String getTopics() {
        return topics;
    }

    public String getTopicNum() {
        return topicNum;
    }
}
