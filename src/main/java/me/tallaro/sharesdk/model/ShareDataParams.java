package me.tallaro.sharesdk.model;

import java.util.HashMap;

/**
 * Share data of the share sheet: the common keys plus the explanation text and the icon, whose
 * URL is shared as the image.
 */
public class ShareDataParams extends ShareParams {

    public void setExplain(String explain) {
        map.put("explain", explain);
    }

    public void setIcon(String icon) {
        map.put("imageUrl", icon);
    }

    public void setImagePath(String imagePath) {
        map.put("imagePath", imagePath);
    }

    public HashMap<String, Object> getMap() {
        return map;
    }

    public void setMap(HashMap<String, Object> map) {
        this.map = map == null ? new HashMap<String, Object>() : map;
    }

    /**
     * A copy for a rating share to a timeline, which shows only the title: the explanation
     * becomes the title when there is one.
     */
    public HashMap<String, Object> getRatingMap() {
        HashMap<String, Object> rating = new HashMap<>(map);
        Object explain = map.get("explain");
        if (explain != null && explain.toString().length() > 0) {
            rating.put("title", explain);
        }
        return rating;
    }
}
