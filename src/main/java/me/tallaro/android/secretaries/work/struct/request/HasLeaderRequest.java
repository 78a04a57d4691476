/*
 * Request object for the remote has-leader check. API_NAME and VERSION name the method, and id
 * selects the department, reading 0 until set.
 */
package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body asking whether a department has a leader.
 */
public class HasLeaderRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.DeptmentService.hasLeader";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
