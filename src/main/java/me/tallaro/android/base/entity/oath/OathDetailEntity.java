/*
 * Holds a full oath record, including its period, location ids and names, address, two
 * PersonEntity party lists, title, contents, an images string, local media and AddFileInfo
 * attachments, owner and group ids, state and creation time, and passes it between components as a
 * Parcel. The Parcel constructor reads every field in exactly the order writeToParcel writes it,
 * and CREATOR builds instances through that constructor. Most fields have setters so the record
 * can be edited in place, but state, groupId, mainUserId, gmtCreate and images can only come from
 * the parcel or from outside the class.
 */
package me.tallaro.android.base.entity.oath;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import me.tallaro.android.base.entity.AddFileInfo;
import me.tallaro.android.base.entity.ParcelLocalMedia;

public class OathDetailEntity implements Parcelable {
    /**
     * An int id, while userId, groupId and mainUserId are longs; the parcel uses writeInt and
     * readInt to match.
     */
    private int id;
    private long startTime;
    private long endTime;
    private long countyId;
    private String countyName;
    private boolean legalSupervision;
    private String provinceName;
    private String cityName;
    private String sendAddress;
    /**
     * Both party lists, localImages and attcs are stored by reference in their setters and
     * returned as stored, so a caller that changes a returned list changes this record.
     */
    private List<PersonEntity> partyA;
    private List<PersonEntity> partyB;
    private String title;
    private String contents;
    /**
     * A single String, kept apart from the localImages list; neither is derived from the other
     * here.
     */
    private String images;
    private List<ParcelLocalMedia> localImages;
    private List<me.tallaro.android.base.entity.AddFileInfo> attcs;
    private long provinceId;
    private long cityId;
    private long userId;
    private int state;
    private long groupId;
    private long mainUserId;
    private long gmtCreate;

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

    public long getCountyId() {
        return countyId;
    }

    public void setCountyId(long countyId) {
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

    public List<ParcelLocalMedia> getLocalImages() {
        return localImages;
    }

    public void setLocalImages(List<ParcelLocalMedia> localImages) {
        this.localImages = localImages;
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

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getState() {
        return state;
    }

    public long getGroupId() {
        return groupId;
    }

    public long getMainUserId() {
        return mainUserId;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public OathDetailEntity() {
    }

    /**
     * Must mirror writeToParcel exactly: reading one field in another position shifts every later
     * value, for example a long read where an int was written would also consume bytes of the next
     * field.
     */
    protected OathDetailEntity(Parcel in) {
        id = in.readInt();
        startTime = in.readLong();
        endTime = in.readLong();
        countyId = in.readLong();
        countyName = in.readString();
        // Booleans travel as one byte: true is written as 1, false as 0, and any nonzero byte
        // reads back as true.
        legalSupervision = in.readByte() != 0;
        provinceName = in.readString();
        cityName = in.readString();
        sendAddress = in.readString();
        // createTypedArrayList needs each element type's CREATOR; a list written as null by
        // writeTypedList comes back null, and an empty list comes back empty.
        partyA = in.createTypedArrayList(PersonEntity.CREATOR);
        partyB = in.createTypedArrayList(PersonEntity.CREATOR);
        title = in.readString();
        contents = in.readString();
        images = in.readString();
        localImages = in.createTypedArrayList(ParcelLocalMedia.CREATOR);
        attcs = in.createTypedArrayList(AddFileInfo.CREATOR);
        provinceId = in.readLong();
        cityId = in.readLong();
        userId = in.readLong();
        state = in.readInt();
        groupId = in.readLong();
        mainUserId = in.readLong();
        gmtCreate = in.readLong();
    }

    /**
     * Writes 23 values in field declaration order, the same order the Parcel constructor reads; a
     * new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(countyId);
        dest.writeString(countyName);
        dest.writeByte((byte) (legalSupervision ? 1 : 0));
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(sendAddress);
        dest.writeTypedList(partyA);
        dest.writeTypedList(partyB);
        dest.writeString(title);
        dest.writeString(contents);
        dest.writeString(images);
        dest.writeTypedList(localImages);
        dest.writeTypedList(attcs);
        dest.writeLong(provinceId);
        dest.writeLong(cityId);
        dest.writeLong(userId);
        dest.writeInt(state);
        dest.writeLong(groupId);
        dest.writeLong(mainUserId);
        dest.writeLong(gmtCreate);
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors.
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays of them; newArray only allocates, leaving
     * every slot null.
     */
    public static final Creator<OathDetailEntity> CREATOR = new Creator<OathDetailEntity>() {
        @Override
        public OathDetailEntity createFromParcel(Parcel in) {
            return new OathDetailEntity(in);
        }

        @Override
        public OathDetailEntity[] newArray(int size) {
            return new OathDetailEntity[size];
        }
    };
}
