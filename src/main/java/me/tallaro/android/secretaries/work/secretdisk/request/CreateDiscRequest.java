/*
 * Carries the values for creating one folder to the remote service named by API_NAME at VERSION.
 * companyId picks the company, parentId the folder the new one goes under, fileName its name, and
 * fileArea the area it belongs to.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for creating a folder under parentId in the given file area.
 */
public class CreateDiscRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.createDisc";
    public static final String VERSION = "v1";

    private long companyId;
    private long parentId;
    private String fileName;
    /**
     * The area code of the new folder; in the listing request, 0 is public, 1 is department and 2
     * is mine.
     */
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

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getFileArea() {
        return fileArea;
    }

    public void setFileArea(int fileArea) {
        this.fileArea = fileArea;
    }
}
