// Stand-in for the IM SDK's user context (the IM SDK is served by no registry): names the account a chat screen belongs to.
package com.alibaba.mobileim.utility;

import java.io.Serializable;

public class UserContext implements Serializable {
    private final String userId;
    private final String appKey;

    public UserContext(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public String getAppKey() {
        return appKey;
    }
}
