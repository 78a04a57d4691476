package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for ZhimeScoreService.viewZhimeSore: a user's score and its parts. Its instance fields become the call's
 * parameters under their own names.
 */
public class ViewZhimeSoreRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.service.ZhimeScoreService.viewZhimeSore";
    public static final String VERSION = "v1";

    private long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
