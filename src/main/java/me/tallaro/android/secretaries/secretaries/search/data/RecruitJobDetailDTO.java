/*
 * Bundles a recruitment job with its company and a list of resumes in one object. Each part is set
 * and read independently, and none is filled by default.
 */
package me.tallaro.android.secretaries.secretaries.search.data;

import java.util.List;

public class RecruitJobDetailDTO {
    private RecruitCompanyEntity company;
    private RecruitJobEntity recruitJob;
    private List<RecruitResumeEntity> resumes;

    public RecruitJobEntity getRecruitJob() {
        return recruitJob;
    }

    public void setRecruitJob(RecruitJobEntity recruitJob) {
        this.recruitJob = recruitJob;
    }

    public RecruitCompanyEntity getCompany() {
        return company;
    }

    public void setCompany(RecruitCompanyEntity company) {
        this.company = company;
    }

    public List<RecruitResumeEntity> getResumes() {
        return resumes;
    }

    public void setResumes(List<RecruitResumeEntity> resumes) {
        this.resumes = resumes;
    }
}
