/*
 * Carries the query for one page of a folder's entries to the remote service named by API_NAME at
 * VERSION. Fields left unset keep Java's default of 0. That gives the top level for parentId, name
 * order for order, and the public area for fileArea. For fileType, 0 is not the all-kinds value
 * -1, so listing every kind needs fileType set to -1 explicitly.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for one page of a folder's entries: parentId 0 is the top level; fileType -1 is all kinds; order 0 by name, 1 by time; fileArea 0 public, 1 department, 2 mine.
 */
public class DiscVOsRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.findDiscs";
    public static final String VERSION = "v1";

    private long companyId;
    private long parentId;
    private int order;
    private int fileType;
    /**
     * Sent together with pageSize to choose which slice of the folder's entries comes back.
     */
    private int pageNo;
    /**
     * Left at 0, it is sent as 0; no default page size is applied here.
     */
    private int pageSize;
    private int fileArea;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getFileArea() {
        return fileArea;
    }

    public void setFileArea(int fileArea) {
        this.fileArea = fileArea;
    }
}
