/*
 * Holds a year/month range and a minute range with a default and a step, all as plain ints with a
 * getter and setter each. Nothing checks the values, so an end before its start or a month outside
 * 1 to 12 is kept as given.
 */
package me.tallaro.android.secretaries.base.h5.entity;

/**
 * A time span between the web page and the native side: the page's year/month range, and the
 * minute picker's default, start, end and step.
 */
public class TimeQuantumEntity {

    private int startYear;
    private int startMonth;
    private int endYear;
    private int endMonth;
    private int defaultMinutes;
    private int start;
    private int end;
    private int interval;

    /**
     * Leaves every field at 0; values arrive through the setters.
     */
    public TimeQuantumEntity() {
    }

    /**
     * Fills only the year/month range; defaultMinutes, start, end and interval stay 0 until their
     * setters are called.
     */
    public TimeQuantumEntity(int startYear, int startMonth, int endYear, int endMonth) {
        this.startYear = startYear;
        this.startMonth = startMonth;
        this.endYear = endYear;
        this.endMonth = endMonth;
    }

    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public int getDefaultMinutes() {
        return defaultMinutes;
    }

    public void setDefaultMinutes(int defaultMinutes) {
        this.defaultMinutes = defaultMinutes;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }
}
