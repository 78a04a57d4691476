/*
 * Describes one module entry: a name, an int resource id, an unread count, a target class name as
 * a string and an optional extra Bundle, all mutable after construction. Three constructors fill
 * progressively fewer fields, and whatever a constructor skips keeps its Java default.
 */
package me.tallaro.android.secretaries.work.index.data;

import android.os.Bundle;

public class ModuleEntity {
    /**
     * These four fields have package access, so classes in this package can read and write them
     * without going through the accessors.
     */
    String name;
    int resId;
    int unreadNum;
    String targetClass;
    private Bundle extraData;

    public ModuleEntity(String name, int resId, int unreadNum, String targetClass, Bundle extraData) {
        this.name = name;
        this.resId = resId;
        this.unreadNum = unreadNum;
        this.targetClass = targetClass;
        this.extraData = extraData;
    }

    public ModuleEntity(String name, int resId, int unreadNum, String targetClass) {
        this.name = name;
        this.resId = resId;
        this.unreadNum = unreadNum;
        this.targetClass = targetClass;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    public void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }

    /**
     * Omits unreadNum, which therefore starts at 0, and extraData, which stays null until
     * setExtraData is called.
     */
    public ModuleEntity(String name, int resId, String targetClass) {
        this.name = name;
        this.resId = resId;
        this.targetClass = targetClass;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public void setUnreadNum(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public String getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(String targetClass) {
        this.targetClass = targetClass;
    }
}
