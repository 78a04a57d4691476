package me.tallaro.android.secretaries.contact.homepage.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for AddressBookService.newFriendList: one page of friend, group and company requests. Its instance fields become the call's
 * parameters under their own names.
 */
public class NewFriendListRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.newFriendList";
    public static final String VERSION = "v1";

    private int pageNum;
    private int pageSize;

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
