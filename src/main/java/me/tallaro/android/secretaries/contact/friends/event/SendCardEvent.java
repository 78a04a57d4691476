package me.tallaro.android.secretaries.contact.friends.event;

import me.tallaro.android.secretaries.contact.friends.data.UsedContactEntity;

/**
 * Posted when a contact was chosen to receive a card: the chosen user's id and the contact.
 */
public class SendCardEvent {

    private String selectUserId;
    private UsedContactEntity entity;

    public SendCardEvent(String selectUserId, UsedContactEntity entity) {
        this.selectUserId = selectUserId;
        this.entity = entity;
    }

    public String getSelectUserId() {
        return selectUserId;
    }

    public UsedContactEntity getEntity() {
        return entity;
    }
}
