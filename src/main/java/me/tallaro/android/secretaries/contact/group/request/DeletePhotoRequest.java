/*
 * Carries only the photo id for deleting a discussion photo, the discussion-side twin of the crowd
 * photo delete request.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DeletePhotoRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.DiscussionPhotoService.deletePhoto";
    public static final String VERSION = "v1";

    private long photoId;

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }
}
