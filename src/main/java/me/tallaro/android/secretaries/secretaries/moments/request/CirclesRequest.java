/*
 * Request body for one page of circle posts, with setters for paging and the device id. API_NAME
 * and VERSION identify the remote call.
 */
package me.tallaro.android.secretaries.secretaries.moments.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 分页读取圈子里的动态（设备 id 随请求一起发送）。
 */
public class CirclesRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.circle.service.CircleService.list";
    public static final String VERSION = "v1";
    /**
     * Both paging values default to 0 when unset. Nothing here fixes whether the first page is 0
     * or 1.
     */
    private int pageNum;
    private int pageSize;
    /**
     * CommaListUtils.getDeviceId returns "" rather than null when the system has no id, which is
     * the form this string field can take.
     */
    private String deviceId;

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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
