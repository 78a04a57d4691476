/*
 * Parameter object for the updateDiscOffFileReadType call. It has the same three instance fields
 * as OpenFileReadTypeRequest, and only API_NAME differs. Which class the caller builds therefore
 * decides which remote update runs.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

//打开或关闭文件阅读属性
public class OffFileReadTypeRequest implements IMTOPDataObject {

    /**
     * This string is the only difference from the open variant, so keep the two classes' fields in
     * step.
     */
    public final static String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.updateDiscOffFileReadType";

    public final static String VERSION = "v1";

    private long companyId;

    private int fileArea;  //文件区分

    private long fielId;


    public int getFileArea() {
        return fileArea;
    }

    public void setFileArea(int fileArea) {
        this.fileArea = fileArea;
    }

    public long getFielId() {
        return fielId;
    }

    /**
     * The setter keeps the field's spelling fielId.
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
}
