// Stand-in for the IM SDK's IYWContactService (the IM SDK is served by no registry): friends and black list of the logged-in account.
package com.alibaba.mobileim.contact;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface IYWContactService {
    void addContact(String userId, String appKey, String groupName, String reason, IWxCallback callback);

    void ackAddContact(String userId, String appKey, boolean agree, String verifyStr, IWxCallback callback);

    void delContact(String userId, String appKey, IWxCallback callback);

    void addBlackContact(String userId, String appKey, IWxCallback callback);

    void removeBlackContact(String userId, String appKey, IWxCallback callback);

    void notifyContactProfileUpdate();

    IYWContact getContactProfileInfo(String userId, String appKey);

    IYWContact getWXIMContact(String userId);

    List<IYWContact> getContactsFromCache();

    /** The name the logged-in account gives the contact; the contact's show name from then on. */
    void setContactRemark(String userId, String appKey, String remark, IWxCallback callback);
}
