package me.tallaro.android.secretaries.work.global.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for a text message to one member, or to all, who have not yet activated.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class SendUnActivateMemberRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.MemberService.sendUnActivateMember";
    public static final String VERSION = "v1";

    private long companyId;
    private long memberId;
    private boolean allPeople;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public boolean isAllPeople() {
        return allPeople;
    }

    public void setAllPeople(boolean allPeople) {
        this.allPeople = allPeople;
    }
}
