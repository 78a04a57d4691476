/*
 * Holds the one keyword parameter for the lookup named by API_NAME and VERSION. The keyword is
 * stored as given, so any trimming or empty check must happen before setKeyword.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按关键字查职位类型请求
 */
public class GetjobTypeByLikeRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.recruit.service.JobTypeService.getjobTypeByLike";
    public static final String VERSION = "v1";

    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
