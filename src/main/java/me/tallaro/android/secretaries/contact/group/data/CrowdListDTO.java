/*
 * Holds two lists of CrowdListEntity, joinList and ownnerList. Either stays null until its setter
 * is called, and the getters return the stored list itself.
 */
package me.tallaro.android.secretaries.contact.group.data;

import java.util.List;

public class CrowdListDTO {

    private List<CrowdListEntity> joinList;
    private List<CrowdListEntity> ownnerList;

    public List<CrowdListEntity> getJoinList() {
        return joinList;
    }

    public void setJoinList(List<CrowdListEntity> joinList) {
        this.joinList = joinList;
    }

    public List<CrowdListEntity> getOwnnerList() {
        return ownnerList;
    }

    public void setOwnnerList(List<CrowdListEntity> ownnerList) {
        this.ownnerList = ownnerList;
    }


}
