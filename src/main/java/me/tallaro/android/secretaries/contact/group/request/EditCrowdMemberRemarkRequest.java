/*
 * Carries a crowd id and remark text for the remote call that edits a member remark in a crowd.
 * The object holds no member id, only the crowd id and the remark.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class EditCrowdMemberRemarkRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdMemberService.editCrowdMemberRemark";
    public static final String VERSION = "v1";

    private long crowdId;
    private String remark;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
