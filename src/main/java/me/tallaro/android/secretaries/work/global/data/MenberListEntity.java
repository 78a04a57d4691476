/*
 * One page of members as a plain bean: result holds the rows and totalPages the number of pages.
 * Until set they are null and 0, so callers should check result for null before looping over it.
 */
package me.tallaro.android.secretaries.work.global.data;

/**
 * One page of company members as the server sends it.
 */
public class MenberListEntity {
    private java.util.List<MenberDetailEntity> result;
    private int totalPages;

    public java.util.List<MenberDetailEntity> getResult() {
        return result;
    }

    public void setResult(java.util.List<MenberDetailEntity> result) {
        this.result = result;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
