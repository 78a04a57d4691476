/*
 * Read-only approval state for two roles, user and master, each as an int value with a matching
 * remark string; the ints default to 0.
 */
package me.tallaro.android.base.entity.profile;

import java.util.List;

public class MasterStateEntity {
    private int userApproveAble;
    private int masterApproveAble;
    private String userRemark;
    private String masterRemark;

    public int getUserApproveAble() {
        return userApproveAble;
    }

    public int getMasterApproveAble() {
        return masterApproveAble;
    }

    public String getUserRemark() {
        return userRemark;
    }

    public String getMasterRemark() {
        return masterRemark;
    }
}
