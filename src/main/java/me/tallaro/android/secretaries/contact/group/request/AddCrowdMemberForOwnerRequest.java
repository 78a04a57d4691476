/*
 * Carries the parameters of a remote call that adds members to a crowd: the crowd id plus three
 * strings naming where members come from (address-book ids, phone-and-name entries and department
 * ids). Callers fill it through the setters, and the API_NAME and VERSION constants name the
 * remote method and its version.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddCrowdMemberForOwnerRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdService.addCrowdMemberForOwner";
    public static final String VERSION = "v1";

    /**
     * A primitive long, so an id that is never set stays 0 rather than null.
     */
    private long crowdId;
    private String addressBooksIds;
    private String phoneAndName;
    private String departmentIds;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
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
