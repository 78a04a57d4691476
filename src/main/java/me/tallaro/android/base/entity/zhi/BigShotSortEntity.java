package me.tallaro.android.base.entity.zhi;

import java.util.List;

public class BigShotSortEntity {
    private String title;
    private long id;

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }
}
