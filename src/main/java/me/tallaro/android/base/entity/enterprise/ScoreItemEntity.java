/*
 * Pairs an int id with a title string; neither can be changed through this class.
 */
package me.tallaro.android.base.entity.enterprise;

import java.util.List;

public class ScoreItemEntity {
    private String title;
    private int id;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }
}
