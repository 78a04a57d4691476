package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for CrowdPhotoService.deleteCrowdPhotoAlbum: removes a group's album. Its instance fields become the call's
 * parameters under their own names.
 */
public class DeleteCrowdPhotoAlbumRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdPhotoService.deleteCrowdPhotoAlbum";
    public static final String VERSION = "v1";

    private Long albumId;

    public Long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(Long albumId) {
        this.albumId = albumId;
    }
}
