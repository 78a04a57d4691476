/*
 * Parameter object for the updateDiscReadNum call. The static constants name the method and its
 * version. The instance fields give the company, the file area and the file whose count is
 * updated.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

//更新文件的浏览数量
public class UpdateDiscReadNumRequest implements IMTOPDataObject {

    /**
     * This is static, so it identifies the call without an instance.
     */
    public final static String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.updateDiscReadNum";

    public final static String VERSION = "v1";

    private long companyId;

    private int fileArea;  //文件区分

    private long fielId;


    public long getFielId() {
        return fielId;
    }

    /**
     * The setter keeps the field's spelling fielId, the same as in the read-type requests.
     */
    public void setFielId(long fielId) {
        this.fielId = fielId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getFileArea() {
        return fileArea;
    }

    public void setFileArea(int fileArea) {
        this.fileArea = fileArea;
    }
}
