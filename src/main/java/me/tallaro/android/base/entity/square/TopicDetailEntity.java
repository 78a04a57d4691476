/*
 * Bundles one topic, a ZhishuoListEntity.TopicsBean, with two CommentsEntity lists, hot comments
 * and regular comments, all read through getters. The two lists are separate fields, and nothing
 * here merges or deduplicates them.
 */
package me.tallaro.android.base.entity.square;

import java.util.List;
import me.tallaro.android.base.entity.comments.CommentsEntity;
import me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity;

public class TopicDetailEntity {
    private List<me.tallaro.android.base.entity.comments.CommentsEntity> hotComments;
    private List<me.tallaro.android.base.entity.comments.CommentsEntity> comments;
    private me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity.TopicsBean topic;

    public List<me.tallaro.android.base.entity.comments.CommentsEntity> getHotComments() {
        return hotComments;
    }

    public List<me.tallaro.android.base.entity.comments.CommentsEntity> getComments() {
        return comments;
    }

    public me.tallaro.android.base.entity.zhi.zhishuo.ZhishuoListEntity.TopicsBean getTopic() {
        return topic;
    }
}
