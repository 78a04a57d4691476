/*
 * Request object for the remote root-department listing. API_NAME and VERSION name the method, and
 * companyId picks the company, reading 0 until set.
 */
package me.tallaro.android.secretaries.work.struct.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request body for the company's top-level departments.
 */
public class DeptmentListRootRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.department.service.DeptmentService.listDeptmentsByRoot";
    public static final String VERSION = "v1";

    private long companyId;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }
}
