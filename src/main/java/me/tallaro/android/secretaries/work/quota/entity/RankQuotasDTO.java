/*
 * Carries a list of rank quota entries with three string values, affinity, implement and
 * leadership, through plain getters and setters that do no checking or copying.
 */
package me.tallaro.android.secretaries.work.quota.entity;

import java.util.List;

public class RankQuotasDTO {
    private String affinity;
    private String implement;
    private String leadership;
    /**
     * Null until setRankQuotas runs; the setter keeps the caller's list reference, so later
     * changes to that list show here.
     */
    private List<RankQuotasEntity> rankQuotas;

    public String getAffinity() {
        return affinity;
    }

    public void setAffinity(String affinity) {
        this.affinity = affinity;
    }

    public String getImplement() {
        return implement;
    }

    public void setImplement(String implement) {
        this.implement = implement;
    }

    public String getLeadership() {
        return leadership;
    }

    public void setLeadership(String leadership) {
        this.leadership = leadership;
    }

    public List<RankQuotasEntity> getRankQuotas() {
        return rankQuotas;
    }

    public void setRankQuotas(List<RankQuotasEntity> rankQuotas) {
        this.rankQuotas = rankQuotas;
    }
}
