/*
 * Holds one job type found by keyword search, as an id and a title, with nothing derived.
 */
package me.tallaro.android.secretaries.mine.entity;

/**
 * A job type found by keyword.
 */
public class JobSearchEntity {
    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
