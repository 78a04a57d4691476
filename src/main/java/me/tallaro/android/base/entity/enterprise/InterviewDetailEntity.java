package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class InterviewDetailEntity {
    private InterviewDetailEntity.InterviewInvite interviewInvite;
    private me.tallaro.android.base.entity.enterprise.InterviewDetailEntity.ResumeEvaluateOffer resumeEvaluateOffer;

    public InterviewDetailEntity.InterviewInvite getInterviewInvite() {
        return interviewInvite;
    }

    public me.tallaro.android.base.entity.enterprise.InterviewDetailEntity.ResumeEvaluateOffer getResumeEvaluateOffer() {
        return resumeEvaluateOffer;
    }

    public static class InterviewInvite {
        private String userName;
        private String jobName;
        private String department;
        private int finishTime;
        private String state;
        private String gmtCreate;
        private String acceptTime;
        private String overdueTime;
        private String rejectTime;
        private String interviewDate;
        private String phone;
        private String eMail;
        private String remarks;
        private String companyPeople;
        private String companyTel;
        private String provinceName;
        private String cityName;
        private String countyName;
        private String companyAddress;

        public String getUserName() {
            return userName;
        }

        public String getJobName() {
            return jobName;
        }

        public String getDepartment() {
            return department;
        }

        public int getFinishTime() {
            return finishTime;
        }

        public String getState() {
            return state;
        }

        public String getGmtCreate() {
            return gmtCreate;
        }

        public String getAcceptTime() {
            return acceptTime;
        }

        public String getOverdueTime() {
            return overdueTime;
        }

        public String getRejectTime() {
            return rejectTime;
        }

        public String getInterviewDate() {
            return interviewDate;
        }

        public String getPhone() {
            return phone;
        }

        public String geteMail() {
            return eMail;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getCompanyPeople() {
            return companyPeople;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCountyName() {
            return countyName;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }
    }

    public static class ResumeEvaluateOffer {
        private int starNum;
        private String evaluateTag;
        private String selfDescription;

        public int getStarNum() {
            return starNum;
        }

        public String getEvaluateTag() {
            return evaluateTag;
        }

        public String getSelfDescription() {
            return selfDescription;
        }
    }
}
