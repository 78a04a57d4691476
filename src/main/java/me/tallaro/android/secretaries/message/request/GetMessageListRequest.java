/*
 * Parameter object for one page of the message list, marked as an MTOP data object, with API_NAME
 * and VERSION kept as constants beside its two paging fields.
 */
package me.tallaro.android.secretaries.message.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 消息列表请求
 */
public class GetMessageListRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.newpoint.client.NewpointOutService.listNewpoint";
    public static final String VERSION = "v1";

    /**
     * Both ints start at 0, so a field the caller never sets stays 0.
     */
    private int pageNum;
    private int pageSize;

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
