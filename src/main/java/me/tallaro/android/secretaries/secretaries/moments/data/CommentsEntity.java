/*
 * Plain holder for one like or comment, with a getter and setter per field. Nothing is validated:
 * any string field may be null, and userId defaults to 0 when unset.
 */
package me.tallaro.android.secretaries.secretaries.moments.data;

/**
 * 圈子里一条动态的点赞或评论：用户 id、昵称、头像和评论内容。
 */
public class CommentsEntity {
    private long userId;
    private String nickName;
    private String logo;
    /**
     * Comment text as stored; empty or null values are not treated specially.
     */
    private String comment;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
