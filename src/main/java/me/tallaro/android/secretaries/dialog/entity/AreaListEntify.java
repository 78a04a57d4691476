package me.tallaro.android.secretaries.dialog.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The children of one parent (key = the parent's id): the cities of a province or the areas of a
 * city.
 */
public class AreaListEntify {

    private String key;
    private List<AreaEntify> areaList = new ArrayList<>();

    public AreaListEntify() {
    }

    public AreaListEntify(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<AreaEntify> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaEntify> areaList) {
        this.areaList = areaList;
    }
}
