/*
 * Request object with no fields; API_NAME and VERSION identify the voice service method and its
 * version.
 */
package me.tallaro.android.secretaries.secretaries.knowsecret.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetVoiceRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.operation.client.VoiceCenterService.getVoice";
    public static final String VERSION = "v1";





}
