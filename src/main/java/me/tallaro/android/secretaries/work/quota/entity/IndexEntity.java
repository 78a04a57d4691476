package me.tallaro.android.secretaries.work.quota.entity;

/**
 * One of the three fixed company index rows; position says which one.
 */
public class IndexEntity {
    private String title;
    private String num;
    private int position;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
