package me.tallaro.android.base.entity;

import java.util.List;

public class GetIndustryTypesEntity {
    private String industryName;
    private long id;

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
