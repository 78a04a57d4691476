/*
 * Request data object for the MTOP call named by API_NAME and VERSION, carrying a device id, a
 * JSON URL and a versions string, each filled through its setter.
 */
package me.tallaro.android.secretaries.common.contactsync;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BackupsLocalDirectoryRequest implements IMTOPDataObject {
    /**
     * API_NAME and VERSION together identify the remote operation this object is sent to.
     */
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.LocalDirectoryService.backupsLocalDirectory";
    public static final String VERSION = "v1";

    private String deviceId;
    private String jsonUrl;
    private String versions;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }

    public void setJsonUrl(String jsonUrl) {
        this.jsonUrl = jsonUrl;
    }

    public String getVersions() {
        return versions;
    }

    public void setVersions(String versions) {
        this.versions = versions;
    }
}
