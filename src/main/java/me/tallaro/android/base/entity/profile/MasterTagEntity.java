/*
 * Mutable tag node with a title, its own id and a parentId, each with a getter and setter.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class MasterTagEntity {
    private String title;
    private long parentId;
    private long id;

    public String getTitle() {
        return title;
    }

    /**
     * Setters do no validation; a null title or any id value is stored as given.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
