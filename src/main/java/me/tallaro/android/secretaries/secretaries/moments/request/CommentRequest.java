/*
 * Request body for posting a comment: the post's id and the comment text. API_NAME and VERSION
 * identify the remote call.
 */
package me.tallaro.android.secretaries.secretaries.moments.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 评论圈子里的一条动态：动态 id 和 URL 编码后的评论内容。
 */
public class CommentRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.circle.service.CircleService.comment";
    public static final String VERSION = "v1";
    private long circleId;
    /**
     * Sent exactly as set. The class does no encoding of its own, so any encoding happens before
     * setComment.
     */
    private String comment;

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
