package me.tallaro.android.base.entity;

import java.util.List;

public class ActionEntity {
    private String text;
    private int icon;
    private int type;

    public ActionEntity(int icon, String text, int type) {
        this.icon = icon;
        this.text = text;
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
}
