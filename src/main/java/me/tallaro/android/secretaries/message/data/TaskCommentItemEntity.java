/*
 * Carries one task comment as plain data, with nothing checked or derived: its id, who wrote it
 * (id, name, head image), when, the text, and the name of the user it answers.
 */
package me.tallaro.android.secretaries.message.data;

import java.util.Date;

/**
 * One comment of a task, possibly a reply to another user.
 */
public class TaskCommentItemEntity {
    private long id;
    private long createUserId;
    private String createUserName;
    private String createUserHeadImg;
    /**
     * Creation time is a java.util.Date; any parsing or time-zone handling happens where the
     * object is filled, not here.
     */
    private Date gmtCreate;
    /**
     * Only a name is kept for the user answered, with no id. The id and createUserId longs have
     * the same type as replyCommentId and replyUserId in ReplyTaskCommentRequest.
     */
    private String replyUserName;
    private String content;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public String getCreateUserHeadImg() {
        return createUserHeadImg;
    }

    public void setCreateUserHeadImg(String createUserHeadImg) {
        this.createUserHeadImg = createUserHeadImg;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
