/*
 * Marks a network request listing recommended recruitment jobs, at API version v1; it carries no
 * parameters.
 */
package me.tallaro.android.secretaries.secretaries.search.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class GetRecmdJobListRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.recruit.service.RecruitJobService.listRecommendJob";
    public static final String VERSION = "v1";
}
