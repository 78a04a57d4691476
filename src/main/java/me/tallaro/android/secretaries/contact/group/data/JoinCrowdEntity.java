package me.tallaro.android.secretaries.contact.group.data;

/**
 * Answer to joining a group from its QR code: "joined" with the chat's tribe id, or "joining" while the owner checks.
 */
public class JoinCrowdEntity {

    private String state;
    private long tribeId;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public long getTribeId() {
        return tribeId;
    }

    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }
}
