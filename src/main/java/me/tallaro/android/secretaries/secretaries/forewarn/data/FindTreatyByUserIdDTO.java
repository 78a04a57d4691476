/*
 * Wraps one page of results as the treatyInfo list. The field stays null until it is set, so a
 * reader has to handle null before iterating.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.data;

import java.util.List;

/**
 * 我发起的约定的一页。
 */
public class FindTreatyByUserIdDTO {
    private List<FindTreatyByUserIdEntity> treatyInfo;

    public List<FindTreatyByUserIdEntity> getTreatyInfo() {
        return treatyInfo;
    }

    public void setTreatyInfo(List<FindTreatyByUserIdEntity> treatyInfo) {
        this.treatyInfo = treatyInfo;
    }
}
