/*
 * Parameter object for saving a comment on a task, marked as an MTOP data object; it carries the
 * text and, for a reply, the user and comment being answered.
 */
package me.tallaro.android.secretaries.message.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 回复任务评论请求
 */
public class ReplyTaskCommentRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.task.service.TaskCommentService.saveComment";
    public static final String VERSION = "v1";

    private long taskId;
    private String content;
    /**
     * replyUserId and replyCommentId are longs, so when unset they read 0, not null; nothing here
     * ties them to each other or to replyUserName.
     */
    private long replyUserId;
    private long replyCommentId;
    /**
     * The answered user's name is carried next to the id, while TaskCommentItemEntity keeps only
     * this name and no id.
     */
    private String replyUserName;

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(long replyUserId) {
        this.replyUserId = replyUserId;
    }

    public long getReplyCommentId() {
        return replyCommentId;
    }

    public void setReplyCommentId(long replyCommentId) {
        this.replyCommentId = replyCommentId;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }
}
