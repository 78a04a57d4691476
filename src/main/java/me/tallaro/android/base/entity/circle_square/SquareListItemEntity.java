package me.tallaro.android.base.entity.circle_square;

import java.util.List;

public class SquareListItemEntity {
    private long id;
    private long goalId;
    private String goalType;
    private long attentionType;
    private String themeName;
    private String searchKeyword;
    private String logo;
    private String content;

    public long getId() {
        return id;
    }

    public long getGoalId() {
        return goalId;
    }

    public String getGoalType() {
        return goalType;
    }

    public void setAttentionType(long attentionType) {
        this.attentionType = attentionType;
    }

    public String getThemeName() {
        return themeName;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getLogo() {
        return logo;
    }

    public String getContent() {
        return content;
    }
}
