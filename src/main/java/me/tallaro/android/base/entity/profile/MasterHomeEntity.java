/*
 * Read-only home page data for a user: logo, nickname, real name, intro, attention and fan counts,
 * an attention type and a friend value, plus a list of ZhishuoListEntity.TopicsBean topics and a
 * topic count.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;

public class MasterHomeEntity {
    private String logo;
    private String nickName;
    private String realName;
    private int attentionNum;
    private int fanNum;
    private int attentionType;
    /**
     * isFriend is stored as an int rather than a boolean.
     */
    private int isFriend;
    private String intro;
    private List<me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity.TopicsBean> topics;
    /**
     * topicNum is text and is kept apart from the topics list, so it need not match that list's
     * size.
     */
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

    public int getAttentionType() {
        return attentionType;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public String getIntro() {
        return intro;
    }

    public List<me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity.TopicsBean> getTopics() {
        return topics;
    }

    public String getTopicNum() {
        return topicNum;
    }
}
