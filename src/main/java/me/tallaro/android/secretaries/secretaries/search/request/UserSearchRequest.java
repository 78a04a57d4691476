/*
 * Request body for the user search: the static API_NAME and VERSION name the remote method, and
 * keyword is set per call and kept exactly as given.
 */
package me.tallaro.android.secretaries.secretaries.search.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按关键字（手机号或姓名）搜索用户。
 */
public class UserSearchRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.api.client.UserInfoService.searchUser";
    public static final String VERSION = "v1";
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
