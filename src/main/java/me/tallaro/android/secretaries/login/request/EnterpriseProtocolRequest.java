/*
 * Request object for the config call named by API_NAME at v1, carrying a single int type that
 * starts at 0.
 */
package me.tallaro.android.secretaries.login.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class EnterpriseProtocolRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.operation.client.CommonConfigService.loadDefault";
    public static final String VERSION = "v1";

    private int type = 0;
}
