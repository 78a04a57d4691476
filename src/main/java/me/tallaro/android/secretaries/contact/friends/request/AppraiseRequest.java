/*
 * Holds the parameters of the appraise MTOP call: the user being appraised, a text appraisal, a
 * voice value and an item payload. API_NAME and VERSION name the call, and each field is reached
 * only through its bean getter and setter.
 */
package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AppraiseRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.FriendAppraiseSerivce.appraise";
    public static final String VERSION = "v1";
    private long userId;
    private String appraiseContent;
    private String appraiseVoice;
    /**
     * Item data travels as a single JSON string, and this class neither builds nor checks that
     * string.
     */
    private String itemJsonStr;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public String getAppraiseVoice() {
        return appraiseVoice;
    }

    public void setAppraiseVoice(String appraiseVoice) {
        this.appraiseVoice = appraiseVoice;
    }

    public String getItemJsonStr() {
        return itemJsonStr;
    }

    public void setItemJsonStr(String itemJsonStr) {
        this.itemJsonStr = itemJsonStr;
    }
}
