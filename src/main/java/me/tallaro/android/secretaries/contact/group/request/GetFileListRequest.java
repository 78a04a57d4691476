package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for DiscussionFileService.getFileList: one page of a discussion group's files. Its instance fields become the call's
 * parameters under their own names.
 */
public class GetFileListRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.DiscussionFileService.getFileList";
    public static final String VERSION = "v1";

    private long discussionId;
    private int pageNum;
    private int pageSize;

    public long getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(long discussionId) {
        this.discussionId = discussionId;
    }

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
}
