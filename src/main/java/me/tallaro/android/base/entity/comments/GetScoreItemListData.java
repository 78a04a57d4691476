/*
 * One score item with a title, an id and two icon strings, icon2X and grayIcon2X; select is the
 * only field with a setter, so callers can toggle it while the rest stays as filled.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

public class GetScoreItemListData {
    private boolean select;
    private String icon2X;
    private String grayIcon2X;
    private String title;
    private long id;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getIcon2X() {
        return icon2X;
    }

    public String getGrayIcon2X() {
        return grayIcon2X;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }
}
