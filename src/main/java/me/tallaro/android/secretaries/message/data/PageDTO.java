package me.tallaro.android.secretaries.message.data;

/**
 * Paging fields of a paged list answer.
 */
public class PageDTO {
    private int pageNum;
    private int pageSize;
    private int totalPages;
    private boolean lastPage;

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /** Last when the answer says so, or when its page is the last of totalPages (an empty list's first page too). */
    public boolean isLastPage() {
        return lastPage || (pageNum > 0 && pageNum >= totalPages);
    }

    public void setLastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }
}
