/*
 * Carries the crowd id and album name for the remote call that creates a photo album in a crowd.
 * The two constants name that method and its version, and the album name stays null until it is
 * set.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddCrowdPhotoAlbumRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdPhotoService.addCrowdPhotoAlbum";
    public static final String VERSION = "v1";

    private long crowdId;
    private String albumName;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }
}
