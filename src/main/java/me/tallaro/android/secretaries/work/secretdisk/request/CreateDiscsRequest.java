/*
 * Sends a batch of uploaded files to the remote service named by API_NAME at VERSION, so that they
 * are saved under one folder. The files travel together as one JSON string in discJson. companyId,
 * parentId, fileType and fileArea apply to the batch as a whole.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for saving uploaded files under parentId; discJson is the JSON list of the files.
 */
public class CreateDiscsRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.createDiscs";
    public static final String VERSION = "v1";

    private long companyId;
    private long parentId;
    /**
     * A single type code sent for the whole batch, not one per file.
     */
    private int fileType;
    private int fileArea;
    /**
     * Must hold the JSON list the caller built; this class neither builds nor checks it.
     */
    private String discJson;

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

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getFileArea() {
        return fileArea;
    }

    public void setFileArea(int fileArea) {
        this.fileArea = fileArea;
    }

    public String getDiscJson() {
        return discJson;
    }

    public void setDiscJson(String discJson) {
        this.discJson = discJson;
    }
}
