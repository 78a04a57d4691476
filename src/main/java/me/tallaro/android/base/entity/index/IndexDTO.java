/*
 * Bundles the pieces of a home page response: topic entries, one ZMAdEntity ad, topic cards,
 * friend header entries, news items and classification constants. Several element types come from
 * other packages, while TopicBean, FriendHeaderBean and NewsBean are nested here; every getter
 * returns the stored list or object itself, which is null until filled. Only TopicBean's
 * attentionType can be changed after filling.
 */
package me.tallaro.android.base.entity.index;

import java.util.List;
import me.tallaro.android.base.entity.zhi.ZhideListEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;

public class IndexDTO {
    private List<ZhishuoListEntity.TopicsBean> homeTopics;
    private me.tallaro.android.base.entity.ZMAdEntity ad;
    private List<IndexDTO.TopicBean> topicList;
    /**
     * The field and getter are spelled firendHeardList, so that exact name must be used to read
     * it.
     */
    private List<IndexDTO.FriendHeaderBean> firendHeardList;
    /**
     * Elements are ZhideListEntity.DataListBean.NewsBean, not the IndexDTO.NewsBean declared
     * below; the two are distinct types and cannot be mixed in one list.
     */
    private List<ZhideListEntity.DataListBean.NewsBean> newsList;
    private List<me.tallaro.android.base.entity.comments.ClassicConstantEntity> classifys;

    public List<ZhishuoListEntity.TopicsBean> getHomeTopics() {
        return homeTopics;
    }

    public me.tallaro.android.base.entity.ZMAdEntity getAd() {
        return ad;
    }

    public List<IndexDTO.TopicBean> getTopicList() {
        return topicList;
    }

    public List<IndexDTO.FriendHeaderBean> getFirendHeardList() {
        return firendHeardList;
    }

    public List<ZhideListEntity.DataListBean.NewsBean> getNewsList() {
        return newsList;
    }

    public List<me.tallaro.android.base.entity.comments.ClassicConstantEntity> getClassifys() {
        return classifys;
    }

    public static class FriendHeaderBean {
        private String icon;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * createTime here is a String, unlike the long createTime in MasterNewsEntity; upNum and up
     * are independent fields, so nothing here keeps the count in step with the flag.
     */
    public static class NewsBean {
        private String headUrl;
        private String userName;
        private String createTime;
        private String tagsTitle;
        private String title;
        private String content;
        private List<String> images;
        private int upNum;
        private boolean up;
        private int commentNum;

        public String getHeadUrl() {
            return headUrl;
        }

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTagsTitle() {
            return tagsTitle;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImages() {
            return images;
        }

        public int getUpNum() {
            return upNum;
        }

        public boolean isUp() {
            return up;
        }

        public int getCommentNum() {
            return commentNum;
        }
    }

    /**
     * goalId is a long paired with a goalType string; attentionType is the only field with a
     * setter, so a card's attention state can be updated in place after a change made elsewhere.
     */
    public static class TopicBean {
        private long goalId;
        private String goalType;
        private int attentionType;
        private String headUrl;
        private String name;
        private String tags;

        public long getGoalId() {
            return goalId;
        }

        public String getGoalType() {
            return goalType;
        }

        public int getAttentionType() {
            return attentionType;
        }

        public void setAttentionType(int attentionType) {
            this.attentionType = attentionType;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getName() {
            return name;
        }

        public String getTags() {
            return tags;
        }
    }
}
