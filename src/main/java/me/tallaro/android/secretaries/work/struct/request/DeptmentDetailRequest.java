/*
 * Request object for the remote department-detail call. API_NAME and VERSION name the method, and
 * id selects the department, reading 0 until set.
 */
package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for one department's detail, by its id.
 */
public class DeptmentDetailRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.DeptmentService.getDeptmentDetail";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
