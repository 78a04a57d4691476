/*
 * Read-only invitation record: an accepted flag, a long id, recommendation, identity and company
 * names, and share data as an InviteRefferEntity.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class InviteRecordEntity {
    private boolean accept;
    private long id;
    /**
     * Holds the nested share payload; it is null unless set from outside.
     */
    private InviteRefferEntity shareData;
    private String recommendationName;
    private String identity;
    private String companyName;

    public boolean isAccept() {
        return accept;
    }

    public long getId() {
        return id;
    }

    public InviteRefferEntity getShareData() {
        return shareData;
    }

    public String getRecommendationName() {
        return recommendationName;
    }

    public String getIdentity() {
        return identity;
    }

    public String getCompanyName() {
        return companyName;
    }
}
