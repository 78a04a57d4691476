package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for one member's detail, by the member's id.
 */
public class GetMemberDetailRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.MemberService.getMemberDetail";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
