/*
 * Holds one string, null until setUrl stores a value; nothing checks or changes it.
 */
package me.tallaro.android.secretaries.login.dto;

/**
 * The enterprise protocol page's address.
 */
public class EnterpriseProtocolDTO {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
