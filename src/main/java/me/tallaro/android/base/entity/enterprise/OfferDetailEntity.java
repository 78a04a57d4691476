/*
 * Combines an offer with the related resume evaluation: OfferDetailEntity holds one nested
 * InterviewInvite and one ResumeEvaluateOffer, read through plain getters. Despite sharing names
 * with InterviewDetailEntity's nested classes, these are separate types; this InterviewInvite has
 * reportTime instead of interviewDate and adds a reminder text, a probation name, six pay fields
 * and a company email. All fields are read-only, so they keep default values unless filled from
 * outside the class.
 */
package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class OfferDetailEntity {
    private me.tallaro.android.base.entity.enterprise.OfferDetailEntity.InterviewInvite interviewInvite;
    private me.tallaro.android.base.entity.enterprise.OfferDetailEntity.ResumeEvaluateOffer resumeEvaluateOffer;

    public me.tallaro.android.base.entity.enterprise.OfferDetailEntity.InterviewInvite getInterviewInvite() {
        return interviewInvite;
    }

    public me.tallaro.android.base.entity.enterprise.OfferDetailEntity.ResumeEvaluateOffer getResumeEvaluateOffer() {
        return resumeEvaluateOffer;
    }

    public static class InterviewInvite {
        private String userName;
        private String jobName;
        private String department;
        /**
         * All lifecycle times are raw long values; nothing here converts or checks them, so a
         * missing time reads as 0.
         */
        private long finishTime;
        private int state;
        private long gmtCreate;
        private long acceptTime;
        private long overdueTime;
        private long rejectTime;
        private long reportTime;
        private String phone;
        private String eMail;
        private String remind;
        private String probationName;
        /**
         * Every pay value is a String, so any sum or comparison needs parsing and must cope with
         * null or non-numeric text; for example totalPay is not computed from basePay and
         * postSalary here, it is only stored.
         */
        private String basePay;
        private String postSalary;
        private String totalPay;
        private String trialPay;
        private String trialSalary;
        private String trialWagePay;
        private String companyPeople;
        private String companyTel;
        private String companyEmail;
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

        public long getReportTime() {
            return reportTime;
        }

        public String getPhone() {
            return phone;
        }

        /**
         * Named after the field eMail with its lowercase e, so the accessor is geteMail, not
         * getEMail.
         */
        public String geteMail() {
            return eMail;
        }

        public String getRemind() {
            return remind;
        }

        public String getProbationName() {
            return probationName;
        }

        public String getBasePay() {
            return basePay;
        }

        public String getPostSalary() {
            return postSalary;
        }

        public String getTotalPay() {
            return totalPay;
        }

        public String getTrialPay() {
            return trialPay;
        }

        public String getTrialSalary() {
            return trialSalary;
        }

        public String getTrialWagePay() {
            return trialWagePay;
        }

        public String getCompanyPeople() {
            return companyPeople;
        }

        public String getCompanyTel() {
            return companyTel;
        }

        /**
         * companyEmail is a separate field from eMail above; the class keeps both and never copies
         * one into the other.
         */
        public String getCompanyEmail() {
            return companyEmail;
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
     * Same three fields as InterviewDetailEntity.ResumeEvaluateOffer, but a distinct class, so
     * values must be copied field by field to move between them.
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
