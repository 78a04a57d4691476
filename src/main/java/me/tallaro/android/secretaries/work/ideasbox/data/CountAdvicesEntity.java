/*
 * Plain fields with getters and setters make up the whole class, with no logic, checks or defaults
 * beyond null.
 */
package me.tallaro.android.secretaries.work.ideasbox.data;

/**
 * The counts shown on the company's ideas box.
 */
public class CountAdvicesEntity {
    /**
     * The figures are Strings rather than numbers, so any sum or comparison needs a parse by the
     * caller.
     */
    private String totalNum;
    private String chanceNum;
    private String enterpriseScores;

    public String getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public String getChanceNum() {
        return chanceNum;
    }

    public void setChanceNum(String chanceNum) {
        this.chanceNum = chanceNum;
    }

    public String getEnterpriseScores() {
        return enterpriseScores;
    }

    public void setEnterpriseScores(String enterpriseScores) {
        this.enterpriseScores = enterpriseScores;
    }
}
