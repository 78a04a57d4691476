/*
 * Bundles unread counts for offers and interviews, the company name and a list of ZMAdEntity
 * advertisements into one read-only object. The list getter returns the stored list itself, so
 * callers share it, and it is null until filled.
 */
package me.tallaro.android.base.entity.enterprise;

import java.util.List;
import me.tallaro.android.base.entity.ZMAdEntity;

public class CompanyNewsPointDTO {
    private int offerUnRead;
    private int interviewUnRead;
    private List<me.tallaro.android.base.entity.ZMAdEntity> advertisings;
    private String companyName;

    public int getOfferUnRead() {
        return offerUnRead;
    }

    public int getInterviewUnRead() {
        return interviewUnRead;
    }

    public List<me.tallaro.android.base.entity.ZMAdEntity> getAdvertisings() {
        return advertisings;
    }

    public String getCompanyName() {
        return companyName;
    }
}
