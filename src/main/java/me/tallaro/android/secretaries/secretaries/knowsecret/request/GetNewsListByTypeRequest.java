/*
 * Request object with no fields; API_NAME and VERSION name the remote service method and the
 * version it is called with.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetNewsListByTypeRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.operation.client.ZhimeIndexService.getNewsAndVoice";
    public static final String VERSION = "v1";


}
