/*
 * Holds one activity's detail: join, finished and clock-in state, schedule, the user id and
 * nickname, location, counts, cover picture and participant icons. Only hasClock and isFriend have
 * setters, so those two states can be updated in place on a loaded detail, while everything else
 * is read-only.
 */
package me.tallaro.android.base.entity.zhi.zhiqu;

import java.util.List;

public class ZhiQuDetailEntity {
    private boolean hasOver;
    private boolean hasJoin;
    /**
     * canClock is an int while hasClock is a boolean, and only hasClock can be changed afterwards.
     */
    private int canClock;
    private boolean hasClock;
    private String phone;
    private String activityType;
    /**
     * starDay and endDay are longs here but Strings in PublishActivityEntity, so moving values
     * between the two needs conversion.
     */
    private long starDay;
    private long endDay;
    private String weekDays;
    private long userId;
    /**
     * An int with getIsFriend and setIsFriend, unlike the boolean isFriend field in
     * UserDetailEntity.
     */
    private int isFriend;
    private long id;
    private String title;
    private String nickName;
    private int rankNum;
    /**
     * A single String rather than a list, and any splitting into separate icons is left to the
     * code that reads it.
     */
    private String joinIcons;
    private String detail;
    private String starTime;
    private String endTime;
    private String proviceName;
    private String cityName;
    private String countryName;
    private String address;
    private int attentionNum;
    private int joinNum;
    private int continuityNum;
    private int clockNum;
    private String coverPic;

    public boolean isHasOver() {
        return hasOver;
    }

    public boolean isHasJoin() {
        return hasJoin;
    }

    public int getCanClock() {
        return canClock;
    }

    public boolean isHasClock() {
        return hasClock;
    }

    public void setHasClock(boolean hasClock) {
        this.hasClock = hasClock;
    }

    public String getPhone() {
        return phone;
    }

    public String getActivityType() {
        return activityType;
    }

    public long getStarDay() {
        return starDay;
    }

    public long getEndDay() {
        return endDay;
    }

    public String getWeekDays() {
        return weekDays;
    }

    public long getUserId() {
        return userId;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRankNum() {
        return rankNum;
    }

    public String getJoinIcons() {
        return joinIcons;
    }

    public String getDetail() {
        return detail;
    }

    public String getStarTime() {
        return starTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getProviceName() {
        return proviceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getAddress() {
        return address;
    }

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public int getContinuityNum() {
        return continuityNum;
    }

    public int getClockNum() {
        return clockNum;
    }

    public String getCoverPic() {
        return coverPic;
    }
}
