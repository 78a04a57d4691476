/*
 * Read-only data for one advertisement: two image strings, images2X and images3X, a title, the
 * itwriter text and a target URL; no method here writes any of them.
 */
package me.tallaro.android.base.entity;

import java.util.List;

public class ZMAdEntity {
    private String images2X;
    private String images3X;
    private String title;
    private String itwriter;
    private String url;

    public String getImages2X() {
        return images2X;
    }

    public String getImages3X() {
        return images3X;
    }

    public String getTitle() {
        return title;
    }

    public String getItwriter() {
        return itwriter;
    }

    public String getUrl() {
        return url;
    }
}
