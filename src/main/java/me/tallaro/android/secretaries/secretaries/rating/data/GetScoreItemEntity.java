/*
 * Plain holder for one selectable scoring item, with a getter and setter per field. The string
 * fields are stored as given, and no format is checked for color or icon3X.
 */
package me.tallaro.android.secretaries.secretaries.rating.data;

/**
 * 评分主题下可选的一项：标题、简称、颜色、标签和图标。
 */
public class GetScoreItemEntity {
    /**
     * id and parentId are longs that default to 0 when absent. RatingEntity carries the same pair
     * as ratingId and ratingParentId.
     */
    private long id;
    private long parentId;
    private String title;
    private String subtitle;
    /**
     * Kept as text. Any parsing into a colour value happens outside this class.
     */
    private String color;
    private String label;
    private String icon3X;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIcon3X() {
        return icon3X;
    }

    public void setIcon3X(String icon3X) {
        this.icon3X = icon3X;
    }
}
