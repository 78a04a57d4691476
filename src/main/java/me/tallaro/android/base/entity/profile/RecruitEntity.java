package me.tallaro.android.base.entity.profile;

import java.util.List;

public class RecruitEntity {
    private String time;
    private String companyName;
    private String recruitJobName;
    private long companyId;

    public String getTime() {
        return time;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getRecruitJobName() {
        return recruitJobName;
    }

    public long getCompanyId() {
        return companyId;
    }
}
