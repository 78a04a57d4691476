/*
 * Carries the parameters of the remote call that adds members to a discussion. It matches the
 * crowd member request field for field, but keys on a discussion id instead of a crowd id. Members
 * can come from three strings (address-book ids, phone-and-name entries and department ids), and
 * each string stays null when it is not set.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddDiscussionMemberRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.DiscussionService.addDiscussionMember";
    public static final String VERSION = "v1";

    /**
     * A primitive long, so an unset discussion id stays 0.
     */
    private long discussionId;
    private String addressBooksIds;
    private String phoneAndName;
    private String departmentIds;

    public long getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(long discussionId) {
        this.discussionId = discussionId;
    }

    public String getAddressBooksIds() {
        return addressBooksIds;
    }

    public void setAddressBooksIds(String addressBooksIds) {
        this.addressBooksIds = addressBooksIds;
    }

    public String getPhoneAndName() {
        return phoneAndName;
    }

    public void setPhoneAndName(String phoneAndName) {
        this.phoneAndName = phoneAndName;
    }

    public String getDepartmentIds() {
        return departmentIds;
    }

    public void setDepartmentIds(String departmentIds) {
        this.departmentIds = departmentIds;
    }
}
