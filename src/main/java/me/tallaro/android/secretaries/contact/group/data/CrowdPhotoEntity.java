/*
 * Stores one crowd photo: three picture URLs, a source URL, a name, and the crowd, album and
 * source-user ids, each with a getter and setter and no other logic.
 */
package me.tallaro.android.secretaries.contact.group.data;

public class CrowdPhotoEntity {
    /**
     * The ids here are int, while GetCrowdPhotoAlbumDTO keeps crowdId and id as long. Copying a
     * long id into these setters needs a narrowing cast, which wraps any value above
     * Integer.MAX_VALUE (2147483647).
     */
    private  int crowdId;
    private  String picUrl;
    private  String picUrl2;
    private  String picUrl3;
    private  String picSourceUrl;
    private  String picName;

    private  int albumId;
    private  int sourceUserId;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicUrl2() {
        return picUrl2;
    }

    public void setPicUrl2(String picUrl2) {
        this.picUrl2 = picUrl2;
    }

    public String getPicUrl3() {
        return picUrl3;
    }

    public void setPicUrl3(String picUrl3) {
        this.picUrl3 = picUrl3;
    }

    public String getPicSourceUrl() {
        return picSourceUrl;
    }

    public void setPicSourceUrl(String picSourceUrl) {
        this.picSourceUrl = picSourceUrl;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public int getSourceUserId() {
        return sourceUserId;
    }

    public void setSourceUserId(int sourceUserId) {
        this.sourceUserId = sourceUserId;
    }

    public int getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(int crowdId) {
        this.crowdId = crowdId;
    }
}
