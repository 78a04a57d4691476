/*
 * Carries one evaluation record as mutable data: ids for the record, the mission and its parent
 * mission, and the people involved, plus timestamps held as long values, descriptive text and a
 * list of detail entries typed by FlowEvaluateEntity.TempBean. Every field starts at the Java
 * default of zero, false or null. Only two getters alter what they return: the parent mission
 * title falls back to an empty string, and the detail list falls back to a fresh empty list. Those
 * two can be read without null checks, while every other String getter may return null.
 */
package me.tallaro.android.base.entity.enterprise;

import java.util.ArrayList;
import java.util.List;

public class FlowPersonEvaluateEntity {

    private long id;
    private long missionId;
    private long missStartTime;
    private boolean mainMission;
    private long executorId;
    private String sourceType;
    private long pMissionId;
    private String pMissionTitle;
    private String missionTitle;
    private long evaluateTime;
    private long userId;
    private String name;
    private String selfDescription;
    private long createUserId;
    private long toUserId;
    /**
     * Null until set; read it through getEstimateDetail to get the empty-list fallback.
     */
    private List<FlowEvaluateEntity.TempBean> estimateDetail;
    private String createUserName;


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getExecutorId() {
        return executorId;
    }

    public void setExecutorId(long executorId) {
        this.executorId = executorId;
    }

    public long getPMissionId() {
        return pMissionId;
    }

    public void setPMissionId(long pMissionId) {
        this.pMissionId = pMissionId;
    }

    public String getPMissionTitle() {
        // Returns "" rather than null when no parent title was set, so string calls on the result
        // need no null check; the field itself stays null.
        return pMissionTitle == null ? "" : pMissionTitle;
    }

    public void setPMissionTitle(String pMissionTitle) {
        this.pMissionTitle = pMissionTitle;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getMissionTitle() {
        return missionTitle;
    }

    public void setMissionTitle(String missionTitle) {
        this.missionTitle = missionTitle;
    }

    public long getMissionId() {
        return missionId;
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public long getMissStartTime() {
        return missStartTime;
    }

    public void setMissStartTime(long missStartTime) {
        this.missStartTime = missStartTime;
    }

    public boolean isMainMission() {
        return mainMission;
    }

    public void setMainMission(boolean mainMission) {
        this.mainMission = mainMission;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public long getEvaluateTime() {
        return evaluateTime;
    }

    public void setEvaluateTime(long evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelfDescription() {
        return selfDescription;
    }

    public void setSelfDescription(String selfDescription) {
        this.selfDescription = selfDescription;
    }

    public long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(long createUserId) {
        this.createUserId = createUserId;
    }

    public List<FlowEvaluateEntity.TempBean> getEstimateDetail() {
        // When the field is null, a new empty ArrayList is built on each call and not stored, so
        // items added to that returned list are lost and two calls give different list objects.
        // Once a list has been set, the stored list itself is returned and changes to it stick.
        return estimateDetail == null ? new ArrayList<FlowEvaluateEntity.TempBean>() : estimateDetail;
    }

    public void setEstimateDetail(List<FlowEvaluateEntity.TempBean> estimateDetail) {
        this.estimateDetail = estimateDetail;
    }


}
