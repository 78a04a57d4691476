package me.tallaro.android.secretaries.work.quota.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for the company's rank quotas and its three fixed weights.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class RankQuotasRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.quota.service.RankQuotaService.getRankQuotas";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
