/*
 * Holds one menu action: an icon resource, a label, a type code and whether to show it.
 */
package me.tallaro.android.base.entity;

import java.util.List;

public class ActionEntity {
    private String text;
    private int icon;
    private int type;
    /**
     * Defaults to true, so the two constructors without a visible argument make shown actions; the
     * two-argument one also leaves type at 0.
     */
    private boolean visible = true;

    public ActionEntity(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public ActionEntity(int icon, String text, int type) {
        this.icon = icon;
        this.text = text;
        this.type = type;
    }

    /**
     * An action that the menu shows only when visible is true.
     */
    public ActionEntity(int icon, String text, boolean visible, int type) {
        this.icon = icon;
        this.text = text;
        this.visible = visible;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public boolean isVisible() {
        return visible;
    }
}
