/*
 * Request object with no fields for the listRecommendJob service, defining only its API name and
 * version.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 获取推荐工作列表
 */

public class ListRecommendJobRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.recruit.service.RecruitJobService.listRecommendJob";
    public static final String VERSION = "v1";

}
