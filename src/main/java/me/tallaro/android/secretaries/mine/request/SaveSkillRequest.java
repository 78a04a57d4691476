/*
 * Request object for the skill-estimate saveList service that links a resume id to a list of
 * skills passed as one String.
 */
package me.tallaro.android.secretaries.mine.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SaveSkillRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.resume.service.ResumeSkillEstimateService.saveList";
    public static final String VERSION = "v1";

    private long resumeId;
    /**
     * A single String, not a collection, so the caller decides how the list is encoded into it.
     */
    private String skillList;

    public String getSkillList() {
        return skillList;
    }

    public void setSkillList(String skillList) {
        this.skillList = skillList;
    }

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }

}
