/*
 * Request asking whether a uid on a given platform is bound, sent to the UserService.isBinding API
 * at v1. Both fields are plain holders with no conversion, and platformType is an int code.
 */
package me.tallaro.android.secretaries.login.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class IsBindRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.mtop.gateway.service.top.UserService.isBinding";
    public static final String VERSION = "v1";
    private String uid;
    private int platformType;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }
}
