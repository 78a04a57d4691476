/*
 * Holds one companyId string for the resume list call named by API_NAME and VERSION. It is null
 * until setCompanyId runs.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 我的简历列表请求
 */
public class ResumeListRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.resume.service.ResumeService.listResume";
    public static final String VERSION = "v1";

    private String companyId;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
