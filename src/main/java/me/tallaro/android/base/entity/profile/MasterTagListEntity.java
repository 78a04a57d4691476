package me.tallaro.android.base.entity.profile;

import java.util.List;

public class MasterTagListEntity {
    private String title;
    private String list;
    private boolean id;

    public String getTitle() {
        return title;
    }

    public String getList() {
        return list;
    }

    public boolean getId() {
        return id;
    }
}
