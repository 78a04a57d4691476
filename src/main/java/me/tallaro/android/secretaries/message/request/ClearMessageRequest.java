/*
 * Describes a request with no parameters, naming a remote API and its version through two public
 * constants.
 */
package me.tallaro.android.secretaries.message.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ClearMessageRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.newpoint.service.NewpointSysService.delSysNews";
    public static final String VERSION = "v1";
}
