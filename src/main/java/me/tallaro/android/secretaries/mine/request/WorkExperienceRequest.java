/*
 * Holds the resume id for the work list call named by API_NAME and VERSION. Unlike the education
 * request, the id here is an int, so an unset id reads 0 rather than null.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 工作经历列表请求
 */
public class WorkExperienceRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.resume.service.ResumeWorkService.list";
    public static final String VERSION = "v1";

    private int resumeId;

    public int getResumeId() {
        return resumeId;
    }

    public void setResumeId(int resumeId) {
        this.resumeId = resumeId;
    }
}
