/*
 * Holds the newest version name and download link the server reports; UpdateManager compares the
 * name, and UpdateDialogFragment shows it and opens the link.
 */
package me.tallaro.android.base.utils.update;

/**
 * 服务端的最新版本信息
 */
public class GetVersionDTO {
    private String appVersion;
    private String url;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getUrl() {
        return url;
    }
}
