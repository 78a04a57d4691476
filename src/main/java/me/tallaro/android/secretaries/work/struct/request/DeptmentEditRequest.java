/*
 * Request object for the remote edit-department call; API_NAME and VERSION name the method.
 */
package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for renaming a department.
 */
public class DeptmentEditRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.DeptmentService.editDeptment";
    public static final String VERSION = "v1";

    /**
     * id picks the department and reads 0 until set; departmentName carries the new name and stays
     * null until set.
     */
    private long id;
    private String departmentName;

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
}
