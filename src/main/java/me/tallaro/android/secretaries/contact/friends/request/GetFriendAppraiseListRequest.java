package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for FriendAppraiseSerivce.getFriendAppraiseList: one page of friends' evaluations of a user. Its instance fields become the call's
 * parameters under their own names.
 */
public class GetFriendAppraiseListRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.FriendAppraiseSerivce.getFriendAppraiseList";
    public static final String VERSION = "v1";

    private long userId;
    private int pageNum;
    private int pageSize;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
