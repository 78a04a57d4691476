/*
 * MTOP request data for the leaderMembers call; API_NAME and VERSION name the endpoint, and
 * companyId is its only field.
 */
package me.tallaro.android.secretaries.base.h5.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Lists the managers of a company.
 */
public class LeaderMembersRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.company.department.service.MemberService.leaderMembers";
    public static final String VERSION = "v1";

    /**
     * Stays 0 if the setter is never called.
     */
    private long companyId;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }
}
