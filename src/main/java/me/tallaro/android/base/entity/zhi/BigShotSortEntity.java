package me.tallaro.android.base.entity.zhi;

import java.util.List;

import me.tallaro.android.base.dialog.NameItem;

/** A master tag; its title names its tab in the master list. */
public class BigShotSortEntity implements NameItem {
    private String title;
    private long id;

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return title;
    }
}
