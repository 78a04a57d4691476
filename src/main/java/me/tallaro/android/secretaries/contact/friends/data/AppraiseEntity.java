/*
 * Carries an appraisal summary for one user: a float total score, radar chart entries, explanatory
 * text, a user id, a details string and a list of score instructions. It has no logic, and each
 * getter returns the field as set, or null or 0 when unset.
 */
package me.tallaro.android.secretaries.contact.friends.data;

import java.util.List;

public class AppraiseEntity {

    /**
     * 总积分
     */
    private float totalPoints;

    /**
     * 雷达图表现图
     */
    private List<RadarMapEntity> radarMap;

    /**
     * 价值考核积分说明
     */
    private String explainText;

    /**
     * 用户id
     */
    private long userId;

    /**
     * 详情
     */
    private String pointsContent;

    /**
     * Holds the score instruction items as assigned, and stays null until set.
     */
    private List<ScoreInstructionsListEntity> scoreInstructionsList;

    public float getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(float totalPoints) {
        this.totalPoints = totalPoints;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to or removing from it changes this
     * entity; the same holds for getScoreInstructionsList.
     */
    public List<RadarMapEntity> getRadarMap() {
        return radarMap;
    }

    public void setRadarMap(List<RadarMapEntity> radarMap) {
        this.radarMap = radarMap;
    }

    public String getExplainText() {
        return explainText;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPointsContent() {
        return pointsContent;
    }

    public void setPointsContent(String pointsContent) {
        this.pointsContent = pointsContent;
    }

    public List<ScoreInstructionsListEntity> getScoreInstructionsList() {
        return scoreInstructionsList;
    }

    public void setScoreInstructionsList(List<ScoreInstructionsListEntity> scoreInstructionsList) {
        this.scoreInstructionsList = scoreInstructionsList;
    }
}
