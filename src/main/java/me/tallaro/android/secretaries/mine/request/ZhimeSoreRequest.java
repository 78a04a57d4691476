/*
 * Request object with no fields for the meZhimeSore score service, defining only its API name and
 * version.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 查询知米分数
 *
 */

public class ZhimeSoreRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.service.ZhimeScoreService.meZhimeSore";
    public static final String VERSION = "v1";

}
