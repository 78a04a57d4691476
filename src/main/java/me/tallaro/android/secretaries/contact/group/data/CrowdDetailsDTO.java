/*
 * Holds the details of one crowd as a set of fields: its member list, name, icon, company name,
 * remark, tribeId and several yes/no settings. Most settings are kept as strings with getIsX and
 * setIsX accessors. isDisturb and isCompany are booleans, read through isDisturb() and
 * isCompany(). The class only stores values and does no checking or conversion.
 */
package me.tallaro.android.secretaries.contact.group.data;

import java.util.List;

public class CrowdDetailsDTO {
    private List<CrowdDetailsEntity> memberList;
    /**
     * A string, not a number, so any count arithmetic needs a parse first, and the caller has to
     * handle a null or non-numeric value.
     */
    private String memberCount;//群成员数量
    private String crowdName;
    private String crowdIcon;
    private String isChatNoDisturbing;//消息免打扰标志位
    /**
     * Kept apart from isChatNoDisturbing. Setting one leaves the other as it was, so code that
     * reads both must set both when it changes the do-not-disturb state.
     */
    private boolean isDisturb;
    private String isChatTop;//  是否聊天置顶
    private String isMaster;//是否群主
    private String isJoinCrowdVerify;//是否群加入验证
    private String isOnlyOwnerManage;//是只有管理员可编辑群信息
    private String isOnlyOwnerCreateAlbums;//是否只有管理员可以创建相册
    private String isNewMemberCheckRecord;//是否新加入群成员可以查看历史消息
    private String isDefaultRemark;//是否是默认备注
    //部落tribeId
    private long tribeId;
    private String companyName;//公司名称
    private String remark;//备注
    private boolean isCompany;




    public String getIsChatNoDisturbing() {
        return isChatNoDisturbing;
    }

    /**
     * This boolean accessor pair is isDisturb() and setDisturb(boolean), so the setter name drops
     * the "is". The string flags keep it, as in setIsChatTop.
     */
    public boolean isDisturb() {
        return isDisturb;
    }

    public void setDisturb(boolean disturb) {
        isDisturb = disturb;
    }

    /**
     * A primitive long, so it reads 0 when never set, unlike CrowdListEntity, where tribeId starts
     * at -1.
     */
    public long getTribeId() {
        return tribeId;
    }

    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }

    public void setIsChatNoDisturbing(String isChatNoDisturbing) {
        this.isChatNoDisturbing = isChatNoDisturbing;
    }

    public String getIsChatTop() {
        return isChatTop;
    }

    public void setIsChatTop(String isChatTop) {
        this.isChatTop = isChatTop;
    }

    public String getIsMaster() {
        return isMaster;
    }

    public void setIsMaster(String isMaster) {
        this.isMaster = isMaster;
    }

    public String getIsJoinCrowdVerify() {
        return isJoinCrowdVerify;
    }

    public void setIsJoinCrowdVerify(String isJoinCrowdVerify) {
        this.isJoinCrowdVerify = isJoinCrowdVerify;
    }

    public String getIsOnlyOwnerManage() {
        return isOnlyOwnerManage;
    }

    public void setIsOnlyOwnerManage(String isOnlyOwnerManage) {
        this.isOnlyOwnerManage = isOnlyOwnerManage;
    }

    public String getIsOnlyOwnerCreateAlbums() {
        return isOnlyOwnerCreateAlbums;
    }

    public void setIsOnlyOwnerCreateAlbums(String isOnlyOwnerCreateAlbums) {
        this.isOnlyOwnerCreateAlbums = isOnlyOwnerCreateAlbums;
    }

    public String getIsNewMemberCheckRecord() {
        return isNewMemberCheckRecord;
    }

    public void setIsNewMemberCheckRecord(String isNewMemberCheckRecord) {
        this.isNewMemberCheckRecord = isNewMemberCheckRecord;
    }

    public String getIsDefaultRemark() {
        return isDefaultRemark;
    }

    public void setIsDefaultRemark(String isDefaultRemark) {
        this.isDefaultRemark = isDefaultRemark;
    }

    public String getCrowdName() {
        return crowdName;
    }

    public void setCrowdName(String crowdName) {
        this.crowdName = crowdName;
    }

    public String getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object. It is null
     * until setMemberList is called.
     */
    public List<CrowdDetailsEntity> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<CrowdDetailsEntity> memberList) {
        this.memberList = memberList;
    }

    public String getCrowdIcon() {
        return crowdIcon;
    }

    public void setCrowdIcon(String crowdIcon) {
        this.crowdIcon = crowdIcon;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Like isDisturb, a primitive boolean that reads false until setCompany is called.
     */
    public boolean isCompany() {
        return isCompany;
    }

    public void setCompany(boolean company) {
        isCompany = company;
    }
}
