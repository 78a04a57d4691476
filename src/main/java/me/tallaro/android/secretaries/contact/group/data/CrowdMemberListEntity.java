/*
 * Holds one group member, with getters and setters for the answer's fields. It also has two public
 * fields, isSelect and tag, that have no accessors and are set by direct assignment.
 */
package me.tallaro.android.secretaries.contact.group.data;

/**
 * One member of a group as the member list returns it; isCrowdMaster is "YES" for the owner.
 */
public class CrowdMemberListEntity {

    /**
     * id, memberId and userId are separate longs, and each defaults to 0 when absent.
     */
    private long id;
    private long memberId;
    private long userId;
    private long departmentId;
    private String userName;
    private String userIcon;
    private String phone;
    /**
     * A string, not a boolean: it stays null when the answer lacks it, and nothing here turns it
     * into a boolean.
     */
    private String isCrowdMaster;
    /**
     * Public and outside the getters and setters, so it starts false and changes only by direct
     * assignment.
     */
    public boolean isSelect;
    /**
     * Starts at 0; nothing in this class reads or sets it.
     */
    public int tag;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIsCrowdMaster() {
        return isCrowdMaster;
    }

    public void setIsCrowdMaster(String isCrowdMaster) {
        this.isCrowdMaster = isCrowdMaster;
    }
}
