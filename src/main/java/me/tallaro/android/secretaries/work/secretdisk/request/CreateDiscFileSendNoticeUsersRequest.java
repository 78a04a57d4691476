/*
 * Parameter object for the createDiscFileSendNoticeUsers call. The two static constants name the
 * remote method and its version. The four instance fields are set one by one through plain setters
 * and carry the arguments of a single call.
 */
package me.tallaro.android.secretaries.work.secretdisk.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *映阅控制创建用户的请求数据
 */

public class CreateDiscFileSendNoticeUsersRequest implements IMTOPDataObject {

    /**
     * This is static, so it names the call without any instance. Only the instance fields change
     * from one request to the next.
     */
    public final static String API_NAME = "me.tallaro.zhime.company.disc.service.DiscFileSendNoticeUserService.createDiscFileSendNoticeUsers";

    public final static String VERSION = "v1";
    //文件id片
    private long fileId;
    //映阅者id片
    private String userIds;
    //所有映阅者数量片
    private String count;
    //映阅控制设置
    private int type;

    public long getFileId() {
        return fileId;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public String getUserIds() {
        return userIds;
    }

    /**
     * The user ids go in as one String, so the caller formats the id list before setting it here.
     */
    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public String getCount() {
        return count;
    }

    /**
     * The count is also a String, not a number, so the caller converts it before setting it.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
