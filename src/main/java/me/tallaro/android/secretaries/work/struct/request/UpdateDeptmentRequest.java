/*
 * Request object for the remote update-department call. It carries the department's id and name,
 * three flags, its leaders, and its parent by id and name, all through plain getters and setters.
 * API_NAME and VERSION name the remote method.
 */
package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for saving a department's settings; leader ids and names are comma-separated.
 */
public class UpdateDeptmentRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.DeptmentService.updateDeptment";
    public static final String VERSION = "v1";

    private long id;
    private String departmentName;
    /**
     * group, hide and include are primitive booleans, so any flag that is not set reads as false.
     */
    private boolean group;
    private boolean hide;
    private boolean include;
    /**
     * The leader strings are stored as the caller builds them and are not split or checked here.
     */
    private String leaderIds;
    private String leaderNames;
    /**
     * parentId reads 0 until set; parentName sits beside it and is not checked against it.
     */
    private long parentId;
    private String parentName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isInclude() {
        return include;
    }

    public void setInclude(boolean include) {
        this.include = include;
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

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getParentName() {
        return parentName;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }
}
