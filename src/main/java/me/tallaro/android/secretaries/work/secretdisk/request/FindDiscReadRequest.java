/*
 * Parameter object for the findDiscRead call. The static constants name the method and its
 * version. The instance fields point the lookup at one file, within one file area, of one company.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 映阅记录
 */

public class FindDiscReadRequest implements IMTOPDataObject {

    /**
     * This is static, so it identifies the call without an instance.
     */
    public final static String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.findDiscRead";

    public final static String VERSION = "v1";

   //文件区分
    private int fileArea;

    private long fileId;

    private long companyId;

    public int getFileArea() {
        return fileArea;
    }

    public void setFileArea(int fileArea) {
        this.fileArea = fileArea;
    }

    public long getFileId() {
        return fileId;
    }

    /**
     * Together with companyId and fileArea, this value selects the file whose records are fetched.
     */
    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }
}
