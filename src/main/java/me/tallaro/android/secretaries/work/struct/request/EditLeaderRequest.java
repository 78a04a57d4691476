/*
 * Request object for the remote edit-leader call, holding the department id and the leaders as two
 * strings.
 */
package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for setting a department's leaders; ids and names are comma-separated.
 */
public class EditLeaderRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.DeptmentService.editLeader";
    public static final String VERSION = "v1";

    private long departmentId;
    /**
     * Both strings are stored exactly as the caller builds them. This class neither splits nor
     * checks them, so keeping ids and names in step is left to the caller.
     */
    private String leaderIds;
    private String leaderNames;

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getLeaderIds() {
        return leaderIds;
    }

    public void setLeaderIds(String leaderIds) {
        this.leaderIds = leaderIds;
    }

    public String getLeaderNames() {
        return leaderNames;
    }

    public void setLeaderNames(String leaderNames) {
        this.leaderNames = leaderNames;
    }
}
