/*
 * Plain getters and setters only, with no checks; every String stays null and id stays 0 until
 * set.
 */
package me.tallaro.android.secretaries.work.quota.entity;

/**
 * A task quota row: its id, name, weight text and unit.
 */
public class TaskQuotasEntity {
    private long id;
    private String quotaName;
    private String num;
    /**
     * unit matches the unit that AddTaskQuotaRequest sends; that request carries no num, so this
     * num is not set through it.
     */
    private String unit;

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

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
