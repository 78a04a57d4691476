/*
 * Plain holder for two string values, tribeId and crowdName, with a getter and setter for each;
 * here tribeId is a String, where other classes use long.
 */
package me.tallaro.android.secretaries.contact.group.data;

public class CreateCrowdForPersonalEntity {

    private String tribeId;
    private String crowdName;

    public String getTribeId() {
        return tribeId;
    }

    public void setTribeId(String tribeId) {
        this.tribeId = tribeId;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }
}
