/*
 * One constant entry that implements NameItem from the dialog package, carrying an id, a parentId,
 * a title, name, marker, description and an icon2X string. The select flag holds a selection state
 * that callers toggle through setSelect, separate from the data. name, description and icon2X can
 * only be read here.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

import me.tallaro.android.base.dialog.NameItem;

public class ClassicConstantEntity implements NameItem {
    private boolean select;
    private String title;
    private long id;
    private String name;
    private String marker;
    /**
     * parentId is a long like id, so it can hold another entry's id; it is 0 until set.
     */
    private long parentId;
    private String description;
    private String icon2X;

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

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getMarker() {
        return marker;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon2X() {
        return icon2X;
    }
}
