/*
 * Plain holder filled from the area file. AreaEntity.copy reads its id, code and name and recurses
 * into its children, turning the tree into parent-linked rows.
 */
package me.tallaro.android.secretaries.entity;

import java.util.List;

/**
 * One node of the area file: a province, city or county with its children.
 */
public class CityInfoEntity {
    private String id;
    private String code;
    private String name;
    /**
     * Null for a leaf node; AreaEntity.copy checks for null before descending, so leaves may omit
     * it.
     */
    private List<CityInfoEntity> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityInfoEntity> getChildren() {
        return children;
    }

    public void setChildren(List<CityInfoEntity> children) {
        this.children = children;
    }
}
