/*
 * Holds one page of evaluation items and the total page count sent with it.
 */
package me.tallaro.android.secretaries.contact.friends.data;

import java.util.List;

/**
 * One page of evaluations of a user.
 */
public class FriendsAppriesEntity {

    /**
     * Kept as given; nothing here checks it against the size of result.
     */
    private int totalPages;
    private List<FriendsAppriesItemEntity> result;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public List<FriendsAppriesItemEntity> getResult() {
        return result;
    }

    public void setResult(List<FriendsAppriesItemEntity> result) {
        this.result = result;
    }
}
