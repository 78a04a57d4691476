package me.tallaro.android.base.entity.square;

import java.util.List;

public class TopicDetailEntity {
    private List<Object> hotComments;
    private List<Object> comments;
    private boolean topic;

    public List<Object> getHotComments() {
        return hotComments;
    }

    public List<Object> getComments() {
        return comments;
    }

    public boolean getTopic() {
        return topic;
    }
}
