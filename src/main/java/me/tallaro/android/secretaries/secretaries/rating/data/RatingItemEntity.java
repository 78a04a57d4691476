/*
 * Immutable row: all four values are set once in the constructor and there are no setters. The two
 * int fields are passed in as given and are never resolved here.
 */
package me.tallaro.android.secretaries.secretaries.rating.data;

/**
 * 评价介绍列表中的一行：图标和颜色都是资源 id，名称和说明是文字。
 */
public class RatingItemEntity {
    private int icon;
    private String name;
    private String content;
    private int color;

    public RatingItemEntity(int icon, String name, String content, int color) {
        this.icon = icon;
        this.name = name;
        this.content = content;
        this.color = color;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public int getColor() {
        return color;
    }
}
