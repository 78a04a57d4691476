package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class CompanyNewsPointDTO {
    private int offerUnRead;
    private int interviewUnRead;
    private String advertisings;
    private String companyName;

    public int getOfferUnRead() {
        return offerUnRead;
    }

    public int getInterviewUnRead() {
        return interviewUnRead;
    }

    public String getAdvertisings() {
        return advertisings;
    }

    public String getCompanyName() {
        return companyName;
    }
}
