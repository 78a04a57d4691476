/*
 * One page of black-listed users as a plain data holder: result holds this page's users,
 * totalPages the page count, and each ResultBean a user's id, name and image source.
 */
package me.tallaro.android.secretaries.mine.entity;

import java.util.List;

/**
 * A page of the black list.
 */
public class BlackEntity {
    /**
     * The list is null if never set; nothing here replaces a missing list with an empty one.
     */
    private List<ResultBean> result;
    /**
     * totalPages is the only paging kept here, with no page number or last-page flag, so telling
     * whether more pages follow needs the caller's own page counter.
     */
    private int totalPages;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public static class ResultBean {
        private long id;
        private String userName;
        private String userImageSource;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserImageSource() {
            return userImageSource;
        }

        public void setUserImageSource(String userImageSource) {
            this.userImageSource = userImageSource;
        }
    }
}
