/*
 * Holds one credit-score upgrade item: icon, title, score, button text, new and available flags, a
 * finish code and the task marker, all read-only.
 */
package me.tallaro.android.base.entity;

import java.util.List;

public class ScoreUpgradeEntity {
    private String icon2X;
    private String title;
    private String scoreValue;
    private String buttonDesc;
    private boolean isNew;
    /**
     * An int read through isIsFinish, unlike the other flags, which are booleans.
     */
    private int isFinish;
    private boolean available;
    private MyMarker myMarker;

    /** The task a credit-score upgrade item stands for. */
    public enum MyMarker {
        SMRZ, MPQY, MPR, YYZX
    }

    public String getIcon2X() {
        return icon2X;
    }

    public String getTitle() {
        return title;
    }

    public String getScoreValue() {
        return scoreValue;
    }

    public String getButtonDesc() {
        return buttonDesc;
    }

    public boolean isIsNew() {
        return isNew;
    }

    public int isIsFinish() {
        return isFinish;
    }

    public boolean isAvailable() {
        return available;
    }

    public MyMarker getMyMarker() {
        return myMarker;
    }
}
