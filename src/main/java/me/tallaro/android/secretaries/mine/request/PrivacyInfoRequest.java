/*
 * Request object with no fields for the getprivacyList service, defining only its API name and
 * version.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 *  获取隐私设置列表
 *
 */

public class PrivacyInfoRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.service.PrivacySetService.getprivacyList";
    public static final String VERSION = "v1";

}
