// Stand-in for the IM SDK's IYWContact (the IM SDK is served by no registry): an IM account seen as a contact.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getAvatarPath();

    String getShowName();
}
