/*
 * Declares the actions one comment item reports to its host: liking a comment by id, replying,
 * sharing and complaining.
 */
package me.tallaro.android.secretaries.module.comments.inter;

import me.tallaro.android.base.entity.ZmShareEntity;
import me.tallaro.android.base.entity.SendReplyData;

public interface ICommentsItemCallback {
    /**
     * 点赞
     *
     * @param commentId 点赞评论id
     */
    void onFabulous(String commentId);

    void reply(SendReplyData sendReplyData);

    void onShare(ZmShareEntity shareEntity);

    void onComplaints();

}
