/*
 * Request body for the job detail call: API_NAME and VERSION are fixed constants that name the
 * remote method, and id picks the job, staying 0 until setId is called.
 */
package me.tallaro.android.secretaries.secretaries.search.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 按 id 读取一个招聘职位的详情：职位、公司和当前用户可投递的简历。
 */
public class GetRecruitJobDetailRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.recruit.service.RecruitJobService.getRecruitJobDetail";
    public static final String VERSION = "v1";
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
