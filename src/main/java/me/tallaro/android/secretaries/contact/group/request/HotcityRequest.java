/*
 * Parameterless request for the hot city list; the API name and version constants alone identify
 * the remote call.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class HotcityRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.operation.client.HotCityService.getHotCityList";
    public static final String VERSION = "v1";
}
