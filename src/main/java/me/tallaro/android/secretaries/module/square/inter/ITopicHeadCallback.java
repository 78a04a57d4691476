/*
 * Receives the user actions raised by the topic detail header. Events about the topic itself take
 * no index, while those from a comment row carry that row's adapter position. The header only
 * forwards these calls, and the implementor does the actual work.
 */
package me.tallaro.android.secretaries.module.square.inter;

import me.tallaro.android.base.entity.SendReplyData;
import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;
import me.tallaro.android.base.utils.MultyTypeTextUtil;

public interface ITopicHeadCallback {
    void reply(SendReplyData data, int position);
    void onShare(String type, CommentsEntity comm, int position);

    void onComplaints();
    void onComplaints(int position);
    void onFabulou();

    void onFabulous(String by, int position);

    void onCollect();
    void onTranspond(ZhishuoListEntity.TopicsBean topic);

    void onDelete(long id);
    void onUser(MultyTypeTextUtil.MentionSpanInfo info);
    void onTopic(String id);
    void onAttention(ZhishuoListEntity.TopicsBean mCurJob);
}
