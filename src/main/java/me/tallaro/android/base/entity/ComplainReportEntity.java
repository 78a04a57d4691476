/*
 * Holds one complaint or report option: icons at two densities, title, marker and description,
 * plus a selection flag.
 */
package me.tallaro.android.base.entity;

import java.util.List;

public class ComplainReportEntity {
    private String icon2X;
    private String icon3X;
    private String title;
    /**
     * The only field with a setter, so the list can toggle a choice while the other fields stay as
     * loaded.
     */
    private boolean select;
    private String marker;
    private String description;

    public String getIcon2X() {
        return icon2X;
    }

    public String getIcon3X() {
        return icon3X;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getMarker() {
        return marker;
    }

    public String getDescription() {
        return description;
    }
}
