/*
 * Declares the actions a job detail header reports to its host: actions from a comment row carry
 * that row's position, while actions on the header itself take none.
 */
package me.tallaro.android.secretaries.module.job.inter;

import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.comments.CommentsEntity;

public interface ICommentHeadCallback {
    void reply(SendReplyData data, int pos);//回复

    void onShare(String content, CommentsEntity entity, int pos);//分享
    
    /**
     * Complaint about one comment row, as opposed to the no-argument overload sent by the header's
     * report button.
     */
    void onComplaints(int pos);//评论投诉

    void onFabulous(String commentId, int pos); //点赞

    void onComplaints();//投诉

    void onFabulou();//点赞
    
    void mailingResume();// 投递简历
    
    void deleteFav();//取消收藏
    
    void onCollect();//收藏
}
