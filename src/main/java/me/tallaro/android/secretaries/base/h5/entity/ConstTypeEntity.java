package me.tallaro.android.secretaries.base.h5.entity;

/**
 * One entry of a constant list (work experience, salary, education, job nature) as the server
 * sends it and the web page reads it back.
 */
public class ConstTypeEntity {

    private long id;
    private String title;
    private int sort;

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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
