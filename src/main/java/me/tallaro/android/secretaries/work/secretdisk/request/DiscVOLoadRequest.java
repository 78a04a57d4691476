/*
 * Parameter object for the DiscVOLoad call. The static constants name the method and its version.
 * The instance fields choose the company, the sort order and the kind of entry, either folder or
 * file, that the load covers.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

//云端加载请求数据 DiscVOLoad传递的请求数据
public class DiscVOLoadRequest implements IMTOPDataObject{

    /**
     * This is static, so it identifies the call without an instance.
     */
    public final static String API_NAME = "me.tallaro.zhime.company.disc.service.DiscService.DiscVOLoad";

    public final static String VERSION = "v1";

    private long companyId;

    private int order;   //排序方式

    private int fileType;  // 文件类型 0：文件夹，1：文件


    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getOrder() {
        return order;
    }

    /**
     * order is a plain int. The codes it accepts are not defined in this class.
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
}
