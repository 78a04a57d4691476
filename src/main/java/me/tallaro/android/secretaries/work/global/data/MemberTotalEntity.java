/*
 * Holds member totals, namely unactivateNum, activateNum, totalNum and a float proportion, as
 * plain fields with getters and setters.
 */
package me.tallaro.android.secretaries.work.global.data;

public class MemberTotalEntity {
    private int unactivateNum;
    private int activateNum;
    /**
     * Stored on its own: nothing here keeps totalNum equal to the other two counts or derives
     * proportion from them.
     */
    private int totalNum;
    private float proportion;

    public int getUnactivateNum() {
        return unactivateNum;
    }

    public void setUnactivateNum(int unactivateNum) {
        this.unactivateNum = unactivateNum;
    }

    public int getActivateNum() {
        return activateNum;
    }

    public void setActivateNum(int activateNum) {
        this.activateNum = activateNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }
}
