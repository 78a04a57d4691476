package me.tallaro.android.base.entity.profile;

import java.util.List;

public class InviteRecordEntity {
    private boolean accept;
    private long id;
    private boolean shareData;
    private String recommendationName;
    private String identity;
    private String companyName;

    public boolean isAccept() {
        return accept;
    }

    public long getId() {
        return id;
    }

    public boolean getShareData() {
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
