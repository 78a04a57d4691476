/*
 * Read-only summary row of a company evaluation: id, logo, creation time as a long, company name,
 * star count and complaint status code. No setter exists, so the fields keep Java defaults until
 * filled from outside.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class CompanyEvaluationEntity {
    private long id;
    private String logo;
    private long gmtCreate;
    private String companyName;
    private int starNum;
    private int complainStatus;

    public long getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getStarNum() {
        return starNum;
    }

    public int getComplainStatus() {
        return complainStatus;
    }
}
