package me.tallaro.android.secretaries.work.quota.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for adding a rank quota with its weight.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class RankQuotaServiceRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.quota.service.RankQuotaService.addRankQuota";
    public static final String VERSION = "v1";

    private long companyId;
    private String quotaName;
    private int num;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
