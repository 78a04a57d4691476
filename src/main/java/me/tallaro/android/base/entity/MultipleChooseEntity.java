/*
 * Holds one option of a multiple-choice list with its title, chosen flag, and either a type code
 * or a weekday.
 */
package me.tallaro.android.base.entity;

import java.util.List;

public class MultipleChooseEntity implements java.io.Serializable {
    private String title;
    private boolean choose;
    private int type;
    private String week;

    public MultipleChooseEntity(int type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * Stores the weekday as its decimal string, for example 3 becomes "3"; type stays 0 here, and
     * week stays null with the other constructor.
     */
    public MultipleChooseEntity(String title, int week) {
        this.title = title;
        this.week = String.valueOf(week);
    }

    public String getTitle() {
        return title;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getType() {
        return type;
    }

    public String getWeek() {
        return week;
    }
}
