/*
 * Holds one page of notices: the rows in result and the page count in totalPages, with each row a
 * static nested ResultEntity.
 */
package me.tallaro.android.secretaries.work.notice.data;

import java.util.List;

/**
 * One page of the user's notices as the server sends it.
 */
public class NoticeDTO {
    /**
     * result is null until set, so a reader has to check for null as well as for an empty list.
     */
    private List<ResultEntity> result;
    /**
     * totalPages is an int and stays 0 when the answer leaves it out.
     */
    private int totalPages;

    public List<ResultEntity> getResult() {
        return result;
    }

    public void setResult(List<ResultEntity> result) {
        this.result = result;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    /**
     * A notice in the list.
     */
    public static class ResultEntity {
        /**
         * noticeId is an int, while NoticeServiceDetailRequest and RemoveUserNoticeRequest take a
         * long id; passing it to them widens without loss.
         */
        private int noticeId;
        private String noticeTitle;
        private String noticeAuthor;
        private String noticeCoverUrl;
        /**
         * noticeCreateTime is text here, but NoticeDetailDTO holds its gmtCreate as a long.
         */
        private String noticeCreateTime;

        public int getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(int noticeId) {
            this.noticeId = noticeId;
        }

        public String getNoticeTitle() {
            return noticeTitle;
        }

        public void setNoticeTitle(String noticeTitle) {
            this.noticeTitle = noticeTitle;
        }

        public String getNoticeAuthor() {
            return noticeAuthor;
        }

        public void setNoticeAuthor(String noticeAuthor) {
            this.noticeAuthor = noticeAuthor;
        }

        public String getNoticeCoverUrl() {
            return noticeCoverUrl;
        }

        public void setNoticeCoverUrl(String noticeCoverUrl) {
            this.noticeCoverUrl = noticeCoverUrl;
        }

        public String getNoticeCreateTime() {
            return noticeCreateTime;
        }

        public void setNoticeCreateTime(String noticeCreateTime) {
            this.noticeCreateTime = noticeCreateTime;
        }
    }
}
