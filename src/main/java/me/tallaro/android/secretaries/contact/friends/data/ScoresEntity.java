package me.tallaro.android.secretaries.contact.friends.data;

import java.util.List;

/**
 * One scoring of a user by a company, with the quotas scored.
 */
public class ScoresEntity {

    private String scoreTime;
    private List<QuotasEntity> quotas;

    public String getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(String scoreTime) {
        this.scoreTime = scoreTime;
    }

    public List<QuotasEntity> getQuotas() {
        return quotas;
    }

    public void setQuotas(List<QuotasEntity> quotas) {
        this.quotas = quotas;
    }
}
