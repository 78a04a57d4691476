/*
 * Request object for the blackUserSave service that carries, as a long, the id of the user to add
 * to the black list.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 添加黑名单
 *
 */

public class AddBlackRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.service.BlackListService.blackUserSave";
    public static final String VERSION = "v1";

    /**
     * Defaults to 0 if it is never set.
     */
    private long blackUserId;

    public long getBlackUserId() {
        return blackUserId;
    }

    public void setBlackUserId(long blackUserId) {
        this.blackUserId = blackUserId;
    }


}
