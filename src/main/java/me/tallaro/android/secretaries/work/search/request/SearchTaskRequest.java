/*
 * Carries the search key and paging values of a task search to the remote service named by
 * API_NAME at VERSION.
 */
package me.tallaro.android.secretaries.work.search.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for the tasks whose text holds the key, one page.
 */
public class SearchTaskRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.mission.service.MissionService.searchMissions";
    public static final String VERSION = "v1";

    /**
     * The text matched against tasks; it is sent as set, with no trimming or null check here.
     */
    private String key;
    private int pageNum;
    /**
     * Left unset, it is sent as 0; no default page size is applied here.
     */
    private int pageSize;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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
