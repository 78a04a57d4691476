package me.tallaro.im.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the server for the group (crowd or discussion) behind an IM tribe.
 */
public class GetCrowdByTribeIdRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdManageService.getCrowdByTribeId";
    public static final String VERSION = "v1";

    private long tribeId;

    public long getTribeId() {
        return tribeId;
    }

    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }
}
