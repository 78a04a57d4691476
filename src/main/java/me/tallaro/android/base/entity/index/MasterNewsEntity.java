/*
 * Represents one news article in detail: author name, head image and intro, title, content and
 * image, a status string, flags for master, favorite and up, counts for comments, ups and
 * favorites, a list of CommentsEntity and a list of nested RecommendNewsBean entries. Every field
 * is read-only, so the object keeps the values it was filled with and no counter changes when a
 * flag does.
 */
package me.tallaro.android.base.entity.index;

import java.util.List;
import me.tallaro.android.base.entity.comments.CommentsEntity;

public class MasterNewsEntity {
    private String headUrl;
    private String userName;
    private String title;
    private long newsId;
    private boolean master;
    private long userId;
    /**
     * Held as given; the list size is separate from commentNum and nothing here ties one to the
     * other.
     */
    private List<me.tallaro.android.base.entity.comments.CommentsEntity> comment;
    private boolean favoriteFlag;
    private boolean up;
    private int commentNum;
    private String content;
    private int upNum;
    private List<MasterNewsEntity.RecommendNewsBean> recommendNews;
    /**
     * A long here, while IndexDTO.NewsBean keeps createTime as a String, so values cannot be
     * copied across without conversion.
     */
    private long createTime;
    private String intro;
    private int attentionType;
    private String image;
    private int favoriteNum;
    private String newsStatus;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getTitle() {
        return title;
    }

    public long getNewsId() {
        return newsId;
    }

    public boolean isMaster() {
        return master;
    }

    public long getUserId() {
        return userId;
    }

    public List<me.tallaro.android.base.entity.comments.CommentsEntity> getComment() {
        return comment;
    }

    public boolean isFavoriteFlag() {
        return favoriteFlag;
    }

    public boolean isUp() {
        return up;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public int getUpNum() {
        return upNum;
    }

    public List<MasterNewsEntity.RecommendNewsBean> getRecommendNews() {
        return recommendNews;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getIntro() {
        return intro;
    }

    public int getAttentionType() {
        return attentionType;
    }

    public String getImage() {
        return image;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public String getNewsStatus() {
        return newsStatus;
    }

    /**
     * Each entry keeps a long newsId, like the outer newsId, with its image, title and typeTitle,
     * all read-only.
     */
    public static class RecommendNewsBean {
        private long newsId;
        private String image;
        private String title;
        private String typeTitle;

        public long getNewsId() {
            return newsId;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getTypeTitle() {
            return typeTitle;
        }
    }
}
