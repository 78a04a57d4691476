/*
 * Marks a network request that sends a resume to a recruitment job at API v1. The job id and
 * resume id fields are the request parameters, and both default to 0 until they are set.
 */
package me.tallaro.android.secretaries.secretaries.search.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SendResumeRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.recruit.service.ReceivingResumeService.sendResume";
    public static final String VERSION = "v1";
    private long recruitJobId;
    private long resumeId;

    public long getResumeId() {
        return resumeId;
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }

    public long getRecruitJobId() {
        return recruitJobId;
    }

    public void setRecruitJobId(long recruitJobId) {
        this.recruitJobId = recruitJobId;
    }
}
