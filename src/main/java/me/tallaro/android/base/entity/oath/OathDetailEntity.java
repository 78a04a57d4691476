package me.tallaro.android.base.entity.oath;

import java.util.List;
import me.tallaro.android.base.entity.AddFileInfo;

public class OathDetailEntity {
    private int id;
    private long startTime;
    private long endTime;
    private int countyId;
    private String countyName;
    private boolean legalSupervision;
    private String provinceName;
    private String cityName;
    private String sendAddress;
    private List<PersonEntity> partyA;
    private List<PersonEntity> partyB;
    private String title;
    private String contents;
    private String images;
    private String localImages;
    private List<me.tallaro.android.base.entity.AddFileInfo> attcs;
    private long provinceId;
    private long cityId;
    private long userId;
    private String state;
    private long groupId;
    private long mainUserId;
    private String gmtCreate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getCountyId() {
        return countyId;
    }

    public void setCountyId(int countyId) {
        this.countyId = countyId;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public boolean isLegalSupervision() {
        return legalSupervision;
    }

    public void setLegalSupervision(boolean legalSupervision) {
        this.legalSupervision = legalSupervision;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public List<PersonEntity> getPartyA() {
        return partyA;
    }

    public void setPartyA(List<PersonEntity> partyA) {
        this.partyA = partyA;
    }

    public List<PersonEntity> getPartyB() {
        return partyB;
    }

    public void setPartyB(List<PersonEntity> partyB) {
        this.partyB = partyB;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getImages() {
        return images;
    }

    public String getLocalImages() {
        return localImages;
    }

    public List<me.tallaro.android.base.entity.AddFileInfo> getAttcs() {
        return attcs;
    }

    public void setAttcs(List<me.tallaro.android.base.entity.AddFileInfo> attcs) {
        this.attcs = attcs;
    }

    public long getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(long provinceId) {
        this.provinceId = provinceId;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public long getUserId() {
        return userId;
    }

    public String getState() {
        return state;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getMainUserId() {
        return mainUserId;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }
}
