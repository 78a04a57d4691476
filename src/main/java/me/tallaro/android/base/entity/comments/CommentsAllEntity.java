/*
 * Wraps a list of CommentsEntity with a total count that is kept as a String, so a caller must
 * parse it before doing arithmetic.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

public class CommentsAllEntity {
    private List<me.tallaro.android.base.entity.comments.CommentsEntity> comments;
    private String countTotal;

    public List<me.tallaro.android.base.entity.comments.CommentsEntity> getComments() {
        return comments;
    }

    public String getCountTotal() {
        return countTotal;
    }
}
