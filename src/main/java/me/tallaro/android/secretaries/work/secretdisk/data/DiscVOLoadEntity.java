/*
 * Plain data holder for a disk listing: the viewer's role flag and three separate lists of
 * DiscsEntity items, filled through its setters.
 */
package me.tallaro.android.secretaries.work.secretdisk.data;

import java.util.List;

public class DiscVOLoadEntity {

    private int adminRole;//角色 1:管理员 0:普通成员
    private List<DiscsEntity> discComon;
    private List<DiscsEntity> discs;
    private List<DiscsEntity> discsMe;


    /**
     * Returns the raw int, not a boolean, so a check must compare it with 1 rather than use it
     * directly as a condition.
     */
    public int isAdminRole() {
        return adminRole;
    }

    public void setAdminRole(int adminRole) {
        this.adminRole = adminRole;
    }

    public List<DiscsEntity> getDiscComon() {
        return discComon;
    }

    public void setDiscComon(List<DiscsEntity> discComon) {
        this.discComon = discComon;
    }

    public List<DiscsEntity> getDiscs() {
        return discs;
    }

    public void setDiscs(List<DiscsEntity> discs) {
        this.discs = discs;
    }

    public List<DiscsEntity> getDiscsMe() {
        return discsMe;
    }

    public void setDiscsMe(List<DiscsEntity> discsMe) {
        this.discsMe = discsMe;
    }


}
