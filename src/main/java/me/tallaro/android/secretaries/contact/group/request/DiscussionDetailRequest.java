package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for DiscussionService.discussionDetail: a discussion group's details. Its instance fields become the call's
 * parameters under their own names.
 */
public class DiscussionDetailRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.DiscussionService.discussionDetail";
    public static final String VERSION = "v1";

    private long discussionId;

    public long getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(long discussionId) {
        this.discussionId = discussionId;
    }
}
