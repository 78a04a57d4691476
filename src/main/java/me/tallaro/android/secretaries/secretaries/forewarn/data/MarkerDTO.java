/*
 * Holds up to two marker entities shown together as one row; either may be null, and the dialog
 * hides the half whose entity is null.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.data;

/**
 * 一行中的两个 marker
 */

public class MarkerDTO {

    private MarkerEntity entityOne;
    private MarkerEntity entityTwo;

    public MarkerEntity getEntityOne() {
        return entityOne;
    }

    public void setEntityOne(MarkerEntity entityOne) {
        this.entityOne = entityOne;
    }

    public MarkerEntity getEntityTwo() {
        return entityTwo;
    }

    public void setEntityTwo(MarkerEntity entityTwo) {
        this.entityTwo = entityTwo;
    }

}
