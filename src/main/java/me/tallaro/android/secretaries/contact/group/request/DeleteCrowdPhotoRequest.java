/*
 * Carries only the photo id for deleting a crowd photo; unlike the upload request, it needs no
 * crowd id or album id.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeleteCrowdPhotoRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.CrowdPhotoService.deleteCrowdPhoto";
    public static final String VERSION = "v1";

    private long photoId;

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }
}
