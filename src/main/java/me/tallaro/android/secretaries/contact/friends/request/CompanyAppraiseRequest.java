package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for FriendAppraiseSerivce.companyAppraise: the company evaluation summary of a user. Its instance fields become the call's
 * parameters under their own names.
 */
public class CompanyAppraiseRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.FriendAppraiseSerivce.companyAppraise";
    public static final String VERSION = "v1";

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
