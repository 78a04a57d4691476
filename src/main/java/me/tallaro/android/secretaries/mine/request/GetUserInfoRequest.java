/*
 * Request object with no fields for the getUserInfo service, defining only its API name and
 * version.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取用户对象请求
 *
 */

public class GetUserInfoRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.mtop.UserService.getUserInfo";
    public static final String VERSION = "v1";
}
