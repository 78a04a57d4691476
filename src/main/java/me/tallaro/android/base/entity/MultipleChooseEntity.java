package me.tallaro.android.base.entity;

import java.util.List;

public class MultipleChooseEntity {
    private String title;
    private boolean choose;
    private int type;
    private String week;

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
