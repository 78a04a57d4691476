/*
 * Row of the local crowd table read and written by CrowdIdEntityDao; ImHelper.startCrowdChat looks
 * a row up by its id, the crowd id, to find the IM tribe to open.
 */
package me.tallaro.im.entity;

/**
 * A group (crowd or discussion) as the server knows it, kept locally by its IM tribe id.
 */
public class CrowdIdEntity {
    /**
     * The primary key; a Long so null can mean not yet stored, in which case the DAO fills it with
     * the new row id on insert.
     */
    private Long id;
    private long tribeId;
    private String crowdName;
    private String crowdIcon;
    private String type;

    public CrowdIdEntity() {
    }

    /**
     * Argument order follows the table's columns; the DAO's readEntity builds rows through it.
     */
    public CrowdIdEntity(Long id, long tribeId, String crowdName, String crowdIcon, String type) {
        this.id = id;
        this.tribeId = tribeId;
        this.crowdName = crowdName;
        this.crowdIcon = crowdIcon;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTribeId() {
        return tribeId;
    }

    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public String getCrowdIcon() {
        return crowdIcon;
    }

    public void setCrowdIcon(String crowdIcon) {
        this.crowdIcon = crowdIcon;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
