/*
 * One evaluation of a resume: id, evaluate and info type codes, write time, content, tag, the
 * writer's icon and name, and four int scores for team, skill, character and attitude. Only
 * display is writable, through setDisplay.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class ResumeEvaluatedEntity {
    private boolean display;
    private long id;
    private int evaluateType;
    /**
     * writeTime is a long here, unlike the String times in CreditInfoDTO entries.
     */
    private long writeTime;
    private String content;
    private String tag;
    private int infoType;
    private String icon;
    private String name;
    /**
     * The four scores are separate ints, with no total or range check in this class.
     */
    private int teamScore;
    private int skillScore;
    private int characterScore;
    private int attitudeScore;

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    public long getId() {
        return id;
    }

    public int getEvaluateType() {
        return evaluateType;
    }

    public long getWriteTime() {
        return writeTime;
    }

    public String getContent() {
        return content;
    }

    public String getTag() {
        return tag;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public int getTeamScore() {
        return teamScore;
    }

    public int getSkillScore() {
        return skillScore;
    }

    public int getCharacterScore() {
        return characterScore;
    }

    public int getAttitudeScore() {
        return attitudeScore;
    }
}
