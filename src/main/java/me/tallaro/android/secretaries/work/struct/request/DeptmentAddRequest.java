/*
 * Request object for the remote add-department call. It carries the company, the new name, its
 * level, its parent by id and name, and a group flag.
 */
package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for adding a department (top level or under a parent) at version v1.
 */
public class DeptmentAddRequest implements IMTOPDataObject {
    /**
     * Names the remote method; VERSION gives its version.
     */
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.DeptmentService.addDeptment";
    public static final String VERSION = "v1";

    private long companyId;
    private String departmentName;
    /**
     * level, parentId and group are primitives, so values that are never set read as 0, 0 and
     * false.
     */
    private int level;
    private long parentId;
    /**
     * Kept next to parentId; the class does not check that the name matches the id.
     */
    private String parentName;
    private boolean group;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }
}
