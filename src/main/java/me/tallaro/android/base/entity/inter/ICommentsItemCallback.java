/*
 * Declares actions on a single comment: fabulous by comment id, reply with SendReplyData, share
 * with text and the CommentsEntity, and complaints.
 */
package me.tallaro.android.base.entity.inter;

import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.comments.CommentsEntity;

/**
 * 单条评论上的操作回调
 */
public interface ICommentsItemCallback {
    void onFabulous(String commentId);

    void reply(SendReplyData data);

    void onShare(String content, CommentsEntity entity);

    void onComplaints();
}
