/*
 * Carries one crowd row and can be sent through a Parcel. writeToParcel and the Parcel constructor
 * handle crowdId, crowdName, crowdIcon and memberIcon in that same order.
 */
package me.tallaro.android.secretaries.contact.group.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CreateCrowdListEntity implements Parcelable {
    /**
     * Not written to the Parcel, so an entity rebuilt through CREATOR always starts with this
     * false, whatever the sender had.
     */
    public boolean isSelected = false;

    private long crowdId;
    private String crowdName;
    private String  crowdIcon;
    private List<String> memberIcon;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public CreateCrowdListEntity() {
    }

    protected CreateCrowdListEntity(Parcel in) {
           crowdId=in.readLong();
        crowdName=in.readString();
        crowdIcon=in.readString();
        // Builds a new ArrayList from what writeStringList wrote. A null list written on the other
        // side comes back as null.
        memberIcon = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(crowdId);
        dest.writeString(crowdName);
        dest.writeString(crowdIcon);
        // Must stay last, to match createStringArrayList as the last read in the Parcel
        // constructor.
        dest.writeStringList(memberIcon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CreateCrowdListEntity> CREATOR = new Creator<CreateCrowdListEntity>() {
        @Override
        public CreateCrowdListEntity createFromParcel(Parcel in) {
            return new CreateCrowdListEntity(in);
        }

        @Override
        public CreateCrowdListEntity[] newArray(int size) {
            return new CreateCrowdListEntity[size];
        }
    };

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

    public List<String> getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(List<String> memberIcon) {
        this.memberIcon = memberIcon;
    }




}
