package me.tallaro.android.base.entity;

import java.util.List;

public class GetIndustryTypesEntity {
    private String industryName;
    private int id;

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
