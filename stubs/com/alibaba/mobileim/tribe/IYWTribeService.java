// Stand-in for the IM SDK's IYWTribeService (the IM SDK is served by no registry): tribes (groups) of the logged-in account.
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public interface IYWTribeService {
    YWTribe getTribe(long tribeId);

    void modifyTribeInfo(IWxCallback callback, long tribeId, String tribeName, String tribeNotice);

    void receiveNotAlertTribeMsg(YWTribe tribe, IWxCallback callback);

    void unblockTribe(YWTribe tribe, IWxCallback callback);
}
