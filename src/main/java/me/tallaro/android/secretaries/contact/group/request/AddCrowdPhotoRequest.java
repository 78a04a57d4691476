/*
 * Carries the parameters for adding photos to a crowd album: the crowd id, the album id and a
 * single picUrlAndName string. Both ids are primitive longs, so an unset id stays 0, and the
 * string stays null until it is set.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddCrowdPhotoRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdPhotoService.addCrowdPhoto";
    public static final String VERSION = "v1";

    private long crowdId;
    private long albumId;
    private String picUrlAndName;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getPicUrlAndName() {
        return picUrlAndName;
    }

    public void setPicUrlAndName(String picUrlAndName) {
        this.picUrlAndName = picUrlAndName;
    }
}
