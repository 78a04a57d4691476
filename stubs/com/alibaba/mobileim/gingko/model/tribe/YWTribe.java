// Stand-in for the IM SDK's YWTribe (the IM SDK is served by no registry): a tribe (group) and its members, kept in memory.
package com.alibaba.mobileim.gingko.model.tribe;

import java.util.LinkedHashSet;
import java.util.Set;

public class YWTribe {
    /** Message receive types: 1 receives without alert, 2 receives and alerts. */
    public static final int REC_NOT_ALERT = 1;
    public static final int REC_AND_ALERT = 2;

    private final long tribeId;
    private String tribeName;
    private String tribeNotice;
    private int msgRecType = REC_AND_ALERT;
    private final Set<String> members = new LinkedHashSet<>();

    public YWTribe(long tribeId) {
        this.tribeId = tribeId;
    }

    public long getTribeId() {
        return tribeId;
    }

    public String getTribeName() {
        return tribeName;
    }

    public void setTribeName(String tribeName) {
        this.tribeName = tribeName;
    }

    public String getTribeNotice() {
        return tribeNotice;
    }

    public void setTribeNotice(String tribeNotice) {
        this.tribeNotice = tribeNotice;
    }

    public int getMsgRecType() {
        return msgRecType;
    }

    public void setMsgRecType(int msgRecType) {
        this.msgRecType = msgRecType;
    }

    public synchronized Set<String> getMembers() {
        return new LinkedHashSet<>(members);
    }

    public synchronized void addMember(String userId) {
        members.add(userId);
    }
}
