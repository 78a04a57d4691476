package me.tallaro.android.base.entity;

import java.util.List;

public class SelectCityEntity {
    private String name;
    private int id;
    private int dataType;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
