/*
 * Carries a discussion id and a picUrlAndName string for the remote call that adds photos to a
 * discussion. It is the discussion-side counterpart of the crowd photo request, but unlike that
 * request it takes no album id.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddPhotoRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.DiscussionPhotoService.addPhoto";
    public static final String VERSION = "v1";

    private long discussionId;
    private String picUrlAndName;

    public long getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(long discussionId) {
        this.discussionId = discussionId;
    }

    public String getPicUrlAndName() {
        return picUrlAndName;
    }

    public void setPicUrlAndName(String picUrlAndName) {
        this.picUrlAndName = picUrlAndName;
    }
}
