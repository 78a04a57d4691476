/*
 * Holds one album photo as an id and three strings, with plain getters and setters and no logic.
 */
package me.tallaro.android.secretaries.contact.group.data;

/**
 * One photo of a group album: the original and its small copy.
 */
public class GetCrowdPhotoListEntity {

    private long id;
    private String picName;
    private String picSourceUrl;
    /**
     * picUrl3 and picSourceUrl are separate strings; nothing here derives one from the other, so
     * either may be null on its own.
     */
    private String picUrl3;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getPicSourceUrl() {
        return picSourceUrl;
    }

    public void setPicSourceUrl(String picSourceUrl) {
        this.picSourceUrl = picSourceUrl;
    }

    public String getPicUrl3() {
        return picUrl3;
    }

    public void setPicUrl3(String picUrl3) {
        this.picUrl3 = picUrl3;
    }
}
