/*
 * Parameter object for the deleteDiscs call. The static constants name the method and its version.
 * The instance fields give the company, the file area and the ids of the entries to delete.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

//私密空间删除文件的请求数据
public class DeleteDiscsRequest implements IMTOPDataObject {

    /**
     * This is static, so it identifies the call without an instance.
     */
    public final static String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.deleteDiscs";

    public final static String VERSION = "v1";
    private long companyId;

    private int fileArea;  //文件区分

    private String ids;

    public int getFileArea() {
        return fileArea;
    }

    public void setFileArea(int fileArea) {
        this.fileArea = fileArea;
    }

    public String getIds() {
        return ids;
    }

    /**
     * Every id for one delete goes into this single String, so a batch needs only one request
     * object.
     */
    public void setIds(String ids) {
        this.ids = ids;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }
}
