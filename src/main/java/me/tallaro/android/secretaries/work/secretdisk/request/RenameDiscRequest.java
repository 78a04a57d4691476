/*
 * Sends a new name for one entry to the updateDisc call named by API_NAME at VERSION. Besides id
 * and fileName, the request also carries the entry's parentId and fileArea. If those are left
 * unset they go out as 0, which in the listing codes means the top level and the public area.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for renaming an entry.
 */
public class RenameDiscRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.updateDisc";
    public static final String VERSION = "v1";

    private long companyId;
    private long id;
    private String fileName;
    private long parentId;
    private int fileArea;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public int getFileArea() {
        return fileArea;
    }

    public void setFileArea(int fileArea) {
        this.fileArea = fileArea;
    }
}
