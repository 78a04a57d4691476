package me.tallaro.android.base.entity;

import java.util.List;

public class JobPositionEntity {
    private String title;
    private int id;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
