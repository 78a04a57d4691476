/*
 * Holds one page of a mixed feed: a list of ZMAdEntity ads, a list of DataListBean rows and a
 * lastPage flag. Each DataListBean row has slots for several kinds of content: an ad, a news item,
 * a master news item, classic entries, a topic list, a recommended topic and a master list. Any
 * slot left unassigned is null. NewsBean, nested in the row, describes a news item with images,
 * counts and creation time.
 */
package me.tallaro.android.base.entity.zhi;

import java.util.List;
import me.tallaro.android.base.entity.ZMAdEntity;

public class ZhideListEntity {
    private List<ZMAdEntity> ad;
    private List<ZhideListEntity.DataListBean> dataList;
    /**
     * Read only through isLastPage. This class does no paging itself, so fetching further pages
     * depends on callers reading this flag.
     */
    private boolean lastPage;

    public List<ZMAdEntity> getAd() {
        return ad;
    }

    public List<ZhideListEntity.DataListBean> getDataList() {
        return dataList;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    /**
     * Setters exist for adData, news, classicConstantEntities, topicList and recommendTopic, so
     * those slots can be filled or replaced in place on an existing row. masterNews and masterList
     * have getters only, so they can only be read.
     */
    public static class DataListBean {
        private me.tallaro.android.base.entity.ZMAdEntity adData;
        private me.tallaro.android.base.entity.zhi.ZhideListEntity.DataListBean.NewsBean news;
        /**
         * Uses the same NewsBean type as news but is kept in a separate slot, so a row can carry
         * either, both or neither.
         */
        private me.tallaro.android.base.entity.zhi.ZhideListEntity.DataListBean.NewsBean masterNews;
        private List<me.tallaro.android.base.entity.comments.ClassicConstantEntity> classicConstantEntities;
        private List<me.tallaro.android.base.entity.index.IndexDTO.TopicBean> topicList;
        private me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity.TopicsBean recommendTopic;
        private List<me.tallaro.android.base.entity.zhi.MasterListBean> masterList;

        public me.tallaro.android.base.entity.ZMAdEntity getAdData() {
            return adData;
        }

        public void setAdData(me.tallaro.android.base.entity.ZMAdEntity adData) {
            this.adData = adData;
        }

        public me.tallaro.android.base.entity.zhi.ZhideListEntity.DataListBean.NewsBean getNews() {
            return news;
        }

        public void setNews(me.tallaro.android.base.entity.zhi.ZhideListEntity.DataListBean.NewsBean news) {
            this.news = news;
        }

        public me.tallaro.android.base.entity.zhi.ZhideListEntity.DataListBean.NewsBean getMasterNews() {
            return masterNews;
        }

        public List<me.tallaro.android.base.entity.comments.ClassicConstantEntity> getClassicConstantEntities() {
            return classicConstantEntities;
        }

        public void setClassicConstantEntities(List<me.tallaro.android.base.entity.comments.ClassicConstantEntity> classicConstantEntities) {
            this.classicConstantEntities = classicConstantEntities;
        }

        public List<me.tallaro.android.base.entity.index.IndexDTO.TopicBean> getTopicList() {
            return topicList;
        }

        public void setTopicList(List<me.tallaro.android.base.entity.index.IndexDTO.TopicBean> topicList) {
            this.topicList = topicList;
        }

        public me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity.TopicsBean getRecommendTopic() {
            return recommendTopic;
        }

        public void setRecommendTopic(me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity.TopicsBean recommendTopic) {
            this.recommendTopic = recommendTopic;
        }

        public List<me.tallaro.android.base.entity.zhi.MasterListBean> getMasterList() {
            return masterList;
        }

        public static class NewsBean {
            private long newsId;
            private long tagsId;
            private String title;
            /**
             * The class stores both a list of images and a single image string, and nothing here
             * keeps the two consistent.
             */
            private List<String> images;
            private String userName;
            /**
             * upNum and commentNum are Strings, so incrementing either requires parsing it to a
             * number first.
             */
            private String upNum;
            /**
             * The getter is isIsUp() because the is prefix is added to a field name that already
             * starts with is.
             */
            private boolean isUp;
            private String commentNum;
            private String image;
            private String newsStatus;
            /**
             * A raw int time and a preformatted string are stored side by side, and the class does
             * no conversion between them.
             */
            private int createTime;
            private String createTimeStr;

            public long getNewsId() {
                return newsId;
            }

            public long getTagsId() {
                return tagsId;
            }

            public String getTitle() {
                return title;
            }

            public List<String> getImages() {
                return images;
            }

            public String getUserName() {
                return userName;
            }

            public String getUpNum() {
                return upNum;
            }

            public boolean isIsUp() {
                return isUp;
            }

            public String getCommentNum() {
                return commentNum;
            }

            public String getImage() {
                return image;
            }

            public String getNewsStatus() {
                return newsStatus;
            }

            public int getCreateTime() {
                return createTime;
            }

            public String getCreateTimeStr() {
                return createTimeStr;
            }
        }
    }
}
