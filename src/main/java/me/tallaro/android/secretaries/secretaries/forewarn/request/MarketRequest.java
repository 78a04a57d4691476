/*
 * Request type with no instance fields that carries only the API name and version constants for an
 * mtop call.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MarketRequest implements IMTOPDataObject {
    public static final String VERSION = "v1";
    public static final String API_NAME = "me.tallaro.zhime.operation.client.ContractSceneService.contractSceneAll";
}
