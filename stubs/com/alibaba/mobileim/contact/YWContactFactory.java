// Stand-in for the IM SDK's YWContactFactory (the IM SDK is served by no registry): makes a contact from an account id,
// showing the name the account was registered with (ImStore).
package com.alibaba.mobileim.contact;

public class YWContactFactory {

    public static IYWContact createAPPContact(final String userId, final String appKey) {
        return new IYWContact() {
            @Override
            public String getUserId() {
                return userId;
            }

            @Override
            public String getAppKey() {
                return appKey;
            }

            @Override
            public String getAvatarPath() {
                return null;
            }

            @Override
            public String getShowName() {
                return com.alibaba.mobileim.ImStore.showName(userId);
            }
        };
    }
}
