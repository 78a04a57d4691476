package me.tallaro.android.secretaries.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One area row as stored: province, city or county, linked to its parent by id.
 */
public class AreaEntity {
    private String id;
    private String code;
    private String name;
    private String parentId;
    private String type;
    /**
     * Not stored: the children read from the area file, before they are flattened into rows.
     */
    private List<AreaEntity> childRen;

    public AreaEntity() {
    }

    public AreaEntity(String id, String code, String name, String parentId, String type) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.parentId = parentId;
        this.type = type;
    }

    /**
     * Takes the node's values and, one level at a time, its children with this area as parent.
     */
    public void copy(CityInfoEntity info, String parentId) {
        this.id = info.getId();
        this.code = info.getCode();
        this.name = info.getName();
        this.parentId = parentId;
        if (info.getChildren() != null) {
            childRen = new ArrayList<>();
            for (CityInfoEntity child : info.getChildren()) {
                AreaEntity area = new AreaEntity();
                area.copy(child, this.id);
                childRen.add(area);
            }
        }
    }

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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<AreaEntity> getChildRen() {
        return childRen;
    }
}
