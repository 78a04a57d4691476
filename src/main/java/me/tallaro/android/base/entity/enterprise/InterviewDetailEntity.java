/*
 * Combines an interview invitation with the related resume evaluation: InterviewDetailEntity only
 * holds one InterviewInvite and one ResumeEvaluateOffer, both nested static types read through
 * plain getters. The invitation carries candidate and company contact data, location names and
 * several lifecycle times stored as long values, and the evaluation carries a star count, a tag
 * string and a self description. These nested types share simple names with the ones in
 * OfferDetailEntity but are separate classes, so one cannot be assigned to the other.
 */
package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class InterviewDetailEntity {
    /**
     * Written with the short nested name while the next field uses the fully qualified name; both
     * refer to nested types of this same class.
     */
    private InterviewDetailEntity.InterviewInvite interviewInvite;
    private me.tallaro.android.base.entity.enterprise.InterviewDetailEntity.ResumeEvaluateOffer resumeEvaluateOffer;

    public InterviewDetailEntity.InterviewInvite getInterviewInvite() {
        return interviewInvite;
    }

    public me.tallaro.android.base.entity.enterprise.InterviewDetailEntity.ResumeEvaluateOffer getResumeEvaluateOffer() {
        return resumeEvaluateOffer;
    }

    /**
     * Every field is read-only here, and each time value is a raw long that this class neither
     * converts nor checks, so a missing time simply reads as 0.
     */
    public static class InterviewInvite {
        private String userName;
        private String jobName;
        private String department;
        private long finishTime;
        private int state;
        private long gmtCreate;
        private long acceptTime;
        private long overdueTime;
        private long rejectTime;
        private long interviewDate;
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

        public long getFinishTime() {
            return finishTime;
        }

        public int getState() {
            return state;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public long getAcceptTime() {
            return acceptTime;
        }

        public long getOverdueTime() {
            return overdueTime;
        }

        public long getRejectTime() {
            return rejectTime;
        }

        public long getInterviewDate() {
            return interviewDate;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * The getter name keeps the lowercase e of the field eMail, so callers must use geteMail
         * rather than getEMail.
         */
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

    /**
     * starNum is an int, so ratings are whole stars; evaluateTag is one string rather than a list,
     * so any splitting into separate tags happens outside this class.
     */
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
