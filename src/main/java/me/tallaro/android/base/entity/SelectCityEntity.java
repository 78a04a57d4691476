package me.tallaro.android.base.entity;

import java.util.List;

public class SelectCityEntity {
    private String name;
    private long id;
    private int dataType;
    private int code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
