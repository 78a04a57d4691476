package me.tallaro.android.secretaries.work.ideasbox.data;

/**
 * A type an idea can be filed under, in its sort order.
 */
public class TypeListEntity {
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
