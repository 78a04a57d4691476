/*
 * Request body for the group search: API_NAME and VERSION are static constants naming the remote
 * method, while keyword is the one value set per call; it is stored exactly as given, with no
 * trimming or checks.
 */
package me.tallaro.android.secretaries.secretaries.search.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for the groups whose name holds the keyword.
 */
public class SearchGroupRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdService.searchCrowds";
    public static final String VERSION = "v1";

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
