package me.tallaro.android.base.entity;

import java.util.List;

public class IndustryEntity {
    private boolean select;
    private String title;
    private int id;
    private List<IndustryEntity> childRen;
    private boolean parentId;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public List<IndustryEntity> getChildRen() {
        return childRen;
    }

    public boolean getParentId() {
        return parentId;
    }
}
