package me.tallaro.android.secretaries.work.quota.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for adding a task quota with its unit.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class AddTaskQuotaRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.quota.service.TaskQuotaService.addTaskQuota";
    public static final String VERSION = "v1";

    private long companyId;
    private String quotaName;
    private String unit;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getQuotaName() {
        return quotaName;
    }

    public void setQuotaName(String quotaName) {
        this.quotaName = quotaName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
