package me.tallaro.android.base.entity.comments;

import java.util.List;

public class CommentsAllEntity {
    private List<Object> comments;
    private String countTotal;

    public List<Object> getComments() {
        return comments;
    }

    public String getCountTotal() {
        return countTotal;
    }
}
