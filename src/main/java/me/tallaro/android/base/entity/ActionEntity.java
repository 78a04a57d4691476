package me.tallaro.android.base.entity;

import java.util.List;

public class ActionEntity {
    private String text;
    private String icon;
    private int type;

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }
}
