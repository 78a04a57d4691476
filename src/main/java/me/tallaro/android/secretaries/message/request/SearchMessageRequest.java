/*
 * Parameter object for one page of message search results, marked as an MTOP data object; the
 * keyword goes in searchKey, and paging uses pageNum and pageSize as in GetMessageListRequest.
 */
package me.tallaro.android.secretaries.message.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 消息搜索请求
 */
public class SearchMessageRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.newpoint.client.NewpointOutService.searchNewpoint";
    public static final String VERSION = "v1";

    /**
     * searchKey is stored as given: there is no trimming or empty check here, and it is null when
     * unset.
     */
    private String searchKey;
    private int pageNum;
    private int pageSize;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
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
