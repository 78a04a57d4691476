/*
 * Holds one group search result: a member icon list, group id, name, icon and the tribe id used to
 * open the group chat. It implements Parcelable so a list of results can travel in an Intent to
 * the result screen. writeToParcel writes the five fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. A field added to one side must be added at the
 * same position on the other, or every later read gets the wrong value.
 */
package me.tallaro.android.secretaries.secretaries.search.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SearchGroupEntity implements Parcelable {
    /**
     * The framework uses this creator to rebuild entries, for example when
     * getParcelableArrayListExtra unpacks a list.
     */
    public static final Parcelable.Creator<SearchGroupEntity> CREATOR = new Parcelable.Creator<SearchGroupEntity>() {
        @Override
        public SearchGroupEntity createFromParcel(Parcel parcel) {
            return new SearchGroupEntity(parcel);
        }

        @Override
        public SearchGroupEntity[] newArray(int size) {
            return new SearchGroupEntity[size];
        }
    };
    private List<String> memberIcon;
    private long crowdId;
    private String crowdName;
    private String crowdIcon;
    private long crowdTribeId;

    public SearchGroupEntity() {}

    /**
     * Reads the fields in the exact order writeToParcel wrote them: the string list first, then
     * the long, two strings, and the long tribe id.
     */
    protected SearchGroupEntity(Parcel parcel) {
        memberIcon = parcel.createStringArrayList();
        crowdId = parcel.readLong();
        crowdName = parcel.readString();
        crowdIcon = parcel.readString();
        crowdTribeId = parcel.readLong();
    }

    public List<String> getMemberIcon() {
        return memberIcon;
    }

    public void setMemberIcon(List<String> memberIcon) {
        this.memberIcon = memberIcon;
    }

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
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

    public long getCrowdTribeId() {
        return crowdTribeId;
    }

    public void setCrowdTribeId(long crowdTribeId) {
        this.crowdTribeId = crowdTribeId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeStringList(memberIcon);
        parcel.writeLong(crowdId);
        parcel.writeString(crowdName);
        parcel.writeString(crowdIcon);
        parcel.writeLong(crowdTribeId);
    }
}
