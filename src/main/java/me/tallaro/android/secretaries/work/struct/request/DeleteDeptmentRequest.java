/*
 * Request object for the remote delete-department call. API_NAME and VERSION name the method, and
 * id picks the department, reading 0 if it is never set.
 */
package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for deleting a department, by its id.
 */
public class DeleteDeptmentRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.DeptmentService.deleteDeptment";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
