/*
 * Parameter object for the createDiscFileSendUser call. The static API_NAME and VERSION identify
 * the remote method. The five instance fields, filled through setters, carry the file, the
 * company, the file area, the send type and the target user ids for a single request.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 创建共享人的请求数据
 */

public class CreateDiscFileSendUserRequest implements IMTOPDataObject {

    /**
     * This is static, so it stays the same for every instance. Per-request data lives only in the
     * instance fields.
     */
    public final static String API_NAME = "me.tallaro.zhime.company.disc.service.DiscFileSendUserService.createDiscFileSendUser";

    public final static String VERSION = "v1";
    //文件id片
    private long fileId;
    //发送对象类型
    private int sendType;
    //公司id
    private long companyId;
    //文件区分
    private int fileArea;
    //映阅用户id
    private String userIds;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public int getSendType() {
        return sendType;
    }

    /**
     * sendType is an int code whose values are not defined in this class.
     */
    public void setSendType(int sendType) {
        this.sendType = sendType;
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

    public String getUserIds() {
        return userIds;
    }

    /**
     * The user ids are packed into one String rather than a list, so the caller joins them first.
     */
    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
