/*
 * Holds one advertisement's 2x image address as a single string with a getter and setter.
 */
package me.tallaro.android.secretaries.mine.entity;

/**
 * 一条广告：二倍图地址。
 */
public class GetAdvertisingsEntity {
    private String images2X;

    public String getImages2X() {
        return images2X;
    }

    public void setImages2X(String images2X) {
        this.images2X = images2X;
    }
}
