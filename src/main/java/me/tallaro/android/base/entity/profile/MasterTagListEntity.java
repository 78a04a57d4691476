/*
 * Read-only group of tags: a title, a long id and a list of MasterTagEntity items, which stay
 * mutable through their own setters.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class MasterTagListEntity {
    private String title;
    private List<me.tallaro.android.base.entity.profile.MasterTagEntity> list;
    private long id;

    public String getTitle() {
        return title;
    }

    public List<me.tallaro.android.base.entity.profile.MasterTagEntity> getList() {
        return list;
    }

    public long getId() {
        return id;
    }
}
