/*
 * Adds only two constants to WhiteRequest: a remote service method name and the version string v1,
 * both fixed at compile time.
 */
package me.tallaro.android.secretaries.work.index.request;

import me.tallaro.android.secretaries.login.request.WhiteRequest;

public class UnreadMsgAndMomentRequest extends WhiteRequest {

    public static final String API_NAME = "me.tallaro.zhime.newpoint.service.NewpointService.messageCircle";
    public static final String VERSION = "v1";
}
