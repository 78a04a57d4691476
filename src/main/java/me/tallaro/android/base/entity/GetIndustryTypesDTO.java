package me.tallaro.android.base.entity;

import java.util.List;

/** One group of industries, as the industry list answers: its name and its industries. */
public class GetIndustryTypesDTO {
    private String name;
    private List<GetIndustryTypesEntity> industryTypes;

    public String getName() {
        return name;
    }

    public List<GetIndustryTypesEntity> getIndustryTypes() {
        return industryTypes;
    }
}
