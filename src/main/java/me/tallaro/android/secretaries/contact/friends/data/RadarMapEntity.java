package me.tallaro.android.secretaries.contact.friends.data;

import android.graphics.Bitmap;

/**
 * One axis of the evaluation radar: its name, the value on it and its icon (loaded into bitmap).
 */
public class RadarMapEntity {

    private String dimensionality;
    private float proportion;
    private String icon2X;
    private Bitmap bitmap;

    public String getDimensionality() {
        return dimensionality;
    }

    public void setDimensionality(String dimensionality) {
        this.dimensionality = dimensionality;
    }

    public float getProportion() {
        return proportion;
    }

    public void setProportion(float proportion) {
        this.proportion = proportion;
    }

    public String getIcon2X() {
        return icon2X;
    }

    public void setIcon2X(String icon2X) {
        this.icon2X = icon2X;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
