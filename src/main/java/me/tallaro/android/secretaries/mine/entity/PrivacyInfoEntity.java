/*
 * Holds a set of privacy settings as plain getter and setter properties, with one int per setting
 * and a nested bean for the do-not-disturb setting that has a start time, an end time and an
 * on/off int. No setter checks or converts its input, so any int is stored as given, and so is any
 * String, including null. Every field name except feeblePass is also a function string that
 * PrivacySwitchCheckListener sends to the server and uses as a preference key.
 */
package me.tallaro.android.secretaries.mine.entity;

public class PrivacyInfoEntity {

    /**
     * An int field defaults to 0 when it is never set, so an unset setting reads the same as an
     * explicit 0.
     */
    private int informShowMessage;
    /**
     * Stays null until setMessageInformDisturb is called, so a caller that reads getStartTime
     * through this getter must check for null first.
     */
    private MessageInformDisturbBean messageInformDisturb;
    /**
     * Unlike the other int settings, it has no matching switch case in PrivacySwitchCheckListener.
     */
    private int feeblePass;
    private int mobileShare;
    private int messageInformAll;
    private int friendsEvaluation;
    private int companyEvaluation;
    private int societyEvaluation;
    private int contactsMatching;

    public int getInformShowMessage() {
        return informShowMessage;
    }

    public void setInformShowMessage(int informShowMessage) {
        this.informShowMessage = informShowMessage;
    }

    public MessageInformDisturbBean getMessageInformDisturb() {
        return messageInformDisturb;
    }

    public void setMessageInformDisturb(MessageInformDisturbBean messageInformDisturb) {
        this.messageInformDisturb = messageInformDisturb;
    }

    public int getFeeblePass() {
        return feeblePass;
    }

    public void setFeeblePass(int feeblePass) {
        this.feeblePass = feeblePass;
    }

    public int getMobileShare() {
        return mobileShare;
    }

    public void setMobileShare(int mobileShare) {
        this.mobileShare = mobileShare;
    }

    public int getMessageInformAll() {
        return messageInformAll;
    }

    public void setMessageInformAll(int messageInformAll) {
        this.messageInformAll = messageInformAll;
    }

    public int getFriendsEvaluation() {
        return friendsEvaluation;
    }

    public void setFriendsEvaluation(int friendsEvaluation) {
        this.friendsEvaluation = friendsEvaluation;
    }

    public int getCompanyEvaluation() {
        return companyEvaluation;
    }

    public void setCompanyEvaluation(int companyEvaluation) {
        this.companyEvaluation = companyEvaluation;
    }

    public int getSocietyEvaluation() {
        return societyEvaluation;
    }

    public void setSocietyEvaluation(int societyEvaluation) {
        this.societyEvaluation = societyEvaluation;
    }

    public int getContactsMatching() {
        return contactsMatching;
    }

    public void setContactsMatching(int contactsMatching) {
        this.contactsMatching = contactsMatching;
    }

    /**
     * Static nested, so it can be created without an outer PrivacyInfoEntity. Its times are kept
     * as raw Strings with no format check.
     */
    public static class MessageInformDisturbBean {

        private String startTime;
        private String endTime;
        /**
         * An int rather than a boolean, so values other than 0 and 1 are stored without complaint.
         */
        private int onOff;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getOnOff() {
            return onOff;
        }

        public void setOnOff(int onOff) {
            this.onOff = onOff;
        }
    }
}
