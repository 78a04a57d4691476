/*
 * Builds the body of a member sync call, the twin of the department one: a company id and the last
 * version held, for the method named by API_NAME and VERSION.
 */
package me.tallaro.android.secretaries.work.struct.sync;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for the members changed since the given version (0: all).
 */
public class StructMemberRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.MemberService.listMembersByVersion";
    public static final String VERSION = "v1";

    private long companyId;
    /**
     * Left unset it stays 0, which asks for every member.
     */
    private int version;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
