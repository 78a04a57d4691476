/*
 * Request object for the blackUserDelete service that identifies the entry to remove by its
 * black-list id.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 移除黑名单
 *
 */

public class RemoveBlackRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.service.BlackListService.blackUserDelete";
    public static final String VERSION = "v1";

    /**
     * Holds the id of the black-list entry, not the user id that AddBlackRequest sends.
     */
    private long blackListId;

    public long getBlackListId() {
        return blackListId;
    }

    public void setBlackListId(long blackListId) {
        this.blackListId = blackListId;
    }


}
