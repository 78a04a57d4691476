/*
 * Describes one crowd in a list, with id, name, type, icon, member icons and a tribe id, and only
 * stores values.
 */
package me.tallaro.android.secretaries.contact.group.data;

import java.util.List;

public class CrowdListEntity {
    /**
     * Holds -1, the same value tribeId starts with.
     */
    public static final long INVALID_ID = -1;

    private long id;
    private String crowdName;
    private String  type;
    private String crowdIcon;
    private List<String> memberIcon;

    /**
     * Starts at -1, the value of INVALID_ID, so a crowd whose tribe is never set reads -1 here. id
     * has no such default and starts at 0.
     */
    private long tribeId=-1;

    public long getTribeId() {
        return tribeId;
    }

    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCrowdIcon() {
        return crowdIcon;
    }

    public void setCrowdIcon(String crowdIcon) {
        this.crowdIcon = crowdIcon;
    }

    public List<String> getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(List<String> memberIcon) {
        this.memberIcon = memberIcon;
    }
}
