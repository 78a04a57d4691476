/*
 * Plain getters and setters only, with no checks; the Strings stay null and id stays 0 until set.
 */
package me.tallaro.android.secretaries.work.quota.entity;

/**
 * A rank quota row: its id, name and weight text.
 */
public class RankQuotasEntity {
    private long id;
    private String quotaName;
    /**
     * num is a String here, but RankQuotaServiceRequest sends num as an int, so a value moved
     * between them needs a parse.
     */
    private String num;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getQuotaName() {
        return quotaName;
    }

    public void setQuotaName(String quotaName) {
        this.quotaName = quotaName;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
