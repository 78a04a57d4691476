/*
 * Logout request: a WhiteRequest with its own API name at v1.
 */
package me.tallaro.android.secretaries.login.request;

public class LogoutRequest extends WhiteRequest {
    public static final String API_NAME = "me.tallaro.client.sys.logout";
    public static final String VERSION = "v1";
}
