/*
 * Request object with no fields for the getZhiMiAbout service, defining only its API name and
 * version.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *  获取知米关于信息
 */

public class GetZhiMiAboutRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.service.PrivacySetService.getZhiMiAbout";
    public static final String VERSION = "v1";

}
