/*
 * Holds form values as plain strings, with one field and accessor pair per value. Nothing here
 * checks, trims or converts them, and every field is null until its setter is called. Filling and
 * reading happen elsewhere, through the setters and getters, in whatever order the forms use.
 */
package me.tallaro.android.mod_enterprise.entity;

/**
 * What the start-interview and start-offer forms collect from their sections before they are
 * checked and sent.
 */
public class InterviewEntity {
    /**
     * The invitee's name, phone and email, as typed.
     */
    private String inviteName;
    private String invitePhone;
    private String inviteEmail;
    /**
     * Post and department of the offer.
     */
    private String offerPost;
    private String offerDepartment;
    /**
     * Two separate entry times, each kept as a string with no date parsing.
     */
    private String entryTime;
    private String offerEntryTime;
    /**
     * Three address strings kept apart, so setting one leaves the others unchanged.
     */
    private String companyAddress;
    private String addressDetail;
    private String companyAddressDetail;
    private String entryRemind;
    /**
     * Salary values are strings, so no number checks or arithmetic happen here.
     */
    private String salaryBase;
    private String salaryPost;
    private String trySalaryBase;
    private String trySalaryPost;
    /**
     * The contact person's name, phone and email, kept apart from the invitee's fields.
     */
    private String contactsName;
    private String contactsPhone;
    private String contactsEmail;

    public String getInviteName() {
        return inviteName;
    }

    public void setInviteName(String inviteName) {
        this.inviteName = inviteName;
    }

    public String getInvitePhone() {
        return invitePhone;
    }

    public void setInvitePhone(String invitePhone) {
        this.invitePhone = invitePhone;
    }

    public String getInviteEmail() {
        return inviteEmail;
    }

    public void setInviteEmail(String inviteEmail) {
        this.inviteEmail = inviteEmail;
    }

    public String getOfferPost() {
        return offerPost;
    }

    public void setOfferPost(String offerPost) {
        this.offerPost = offerPost;
    }

    public String getOfferDepartment() {
        return offerDepartment;
    }

    public void setOfferDepartment(String offerDepartment) {
        this.offerDepartment = offerDepartment;
    }

    public void setEntryTime(String entryTime) {
        this.entryTime = entryTime;
    }

    public void setOfferEntryTime(String offerEntryTime) {
        this.offerEntryTime = offerEntryTime;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    public String getCompanyAddressDetail() {
        return companyAddressDetail;
    }

    public void setCompanyAddressDetail(String companyAddressDetail) {
        this.companyAddressDetail = companyAddressDetail;
    }

    public String getEntryRemind() {
        return entryRemind;
    }

    public void setEntryRemind(String entryRemind) {
        this.entryRemind = entryRemind;
    }

    public String getSalaryBase() {
        return salaryBase;
    }

    public void setSalaryBase(String salaryBase) {
        this.salaryBase = salaryBase;
    }

    public String getSalaryPost() {
        return salaryPost;
    }

    public void setSalaryPost(String salaryPost) {
        this.salaryPost = salaryPost;
    }

    public String getTrySalaryBase() {
        return trySalaryBase;
    }

    public void setTrySalaryBase(String trySalaryBase) {
        this.trySalaryBase = trySalaryBase;
    }

    public String getTrySalaryPost() {
        return trySalaryPost;
    }

    public void setTrySalaryPost(String trySalaryPost) {
        this.trySalaryPost = trySalaryPost;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public void setContactsPhone(String contactsPhone) {
        this.contactsPhone = contactsPhone;
    }

    public String getContactsEmail() {
        return contactsEmail;
    }

    public void setContactsEmail(String contactsEmail) {
        this.contactsEmail = contactsEmail;
    }
}
