package me.tallaro.android.secretaries.entity;

/**
 * The start screen's advertisement as the server sends it.
 */
public class SplashAdEntity {
    private String images2X;

    public String getImages2X() {
        return images2X;
    }

    public void setImages2X(String images2X) {
        this.images2X = images2X;
    }
}
