package me.tallaro.android.secretaries.module.comments.data;

/**
 * A comment on a company or life comment, sent to the server as JSON: its text, the comment it
 * belongs to and where it was written.
 */
public class SendCommentData {
    private String content;
    private long ratingId;
    private String lat;
    private String lng;
    private String address;

    public void setContent(String content) {
        this.content = content;
    }

    public void setRatingId(long ratingId) {
        this.ratingId = ratingId;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
