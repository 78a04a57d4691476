/*
 * Request body for the address-book version check: API_NAME and VERSION name the remote method and
 * its version, and the single int carries the version this client last stored.
 */
package me.tallaro.android.secretaries.contact.sync;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 类说明：通讯录版本更新请求对象  v1
 */
public class VersionUpdateRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AdderssBooksBulkingService.acquireDifferentVersions";
    public static final String VERSION = "v1";

    private int versions;

    public int getVersion() {
        return versions;
    }

    public void setVersion(int version) {
        this.versions = version;
    }


}
