/*
 * Holds the resume id, as a string, for the education list call named by API_NAME and VERSION. An
 * id that is never set stays null.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 教育经历列表请求
 */
public class ResumeEducationExperienceListRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.resume.service.ResumeEducationService.list";
    public static final String VERSION = "v1";

    private String resumeId;

    public String getResumeId() {
        return resumeId;
    }

    public void setResumeId(String resumeId) {
        this.resumeId = resumeId;
    }
}
