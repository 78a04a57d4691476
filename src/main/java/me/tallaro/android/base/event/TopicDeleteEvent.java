/*
 * Immutable event carrying the deleted topic's id, fixed at construction.
 */
package me.tallaro.android.base.event;

/**
 * 话题已删除
 */
public class TopicDeleteEvent {
    private final long topicId;

    public TopicDeleteEvent(long topicId) {
        this.topicId = topicId;
    }

    public long getTopicId() {
        return topicId;
    }
}
