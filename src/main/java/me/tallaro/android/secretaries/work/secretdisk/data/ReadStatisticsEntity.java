/*
 * Bundles read statistics for the view pager: the read and unread counts plus the members in each
 * group. The whole object is parcelled, so one instance can be passed to both pages through
 * fragment arguments.
 */
package me.tallaro.android.secretaries.work.secretdisk.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ReadStatisticsEntity implements Parcelable {


    /**
     * The counts are stored separately and are not derived from the list sizes, so they can
     * disagree if the setters are given mismatched values.
     */
    private long readNum;
    private long notReadNum;
    private List<MembersReadEntity> membersRead;
    private List<MembersReadEntity> membersNotRead;

    public long getReadNum() {
        return readNum;
    }

    public void setReadNum(long readNum) {
        this.readNum = readNum;
    }

    public long getNotReadNum() {
        return notReadNum;
    }

    public void setNotReadNum(long notReadNum) {
        this.notReadNum = notReadNum;
    }

    public List<MembersReadEntity> getMembersRead() {
        return membersRead;
    }

    public void setMembersRead(List<MembersReadEntity> membersRead) {
        this.membersRead = membersRead;
    }

    public List<MembersReadEntity> getMembersNotRead() {
        return membersNotRead;
    }

    public void setMembersNotRead(List<MembersReadEntity> membersNotRead) {
        this.membersNotRead = membersNotRead;
    }

    public ReadStatisticsEntity() {
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.readNum);
        dest.writeLong(this.notReadNum);
        // writeTypedList writes each element through its own writeToParcel; a null list is written
        // as a marker that createTypedArrayList reads back as null.
        dest.writeTypedList(this.membersRead);
        dest.writeTypedList(this.membersNotRead);
    }

    protected ReadStatisticsEntity(Parcel in) {
        this.readNum = in.readLong();
        this.notReadNum = in.readLong();
        // Each list is rebuilt as a new ArrayList, and membersRead is read before membersNotRead
        // to match the write order.
        this.membersRead = in.createTypedArrayList(MembersReadEntity.CREATOR);
        this.membersNotRead = in.createTypedArrayList(MembersReadEntity.CREATOR);
    }

    public static final Creator<ReadStatisticsEntity> CREATOR = new Creator<ReadStatisticsEntity>() {
        @Override public ReadStatisticsEntity createFromParcel(Parcel source) {
            return new ReadStatisticsEntity(source);
        }

        @Override public ReadStatisticsEntity[] newArray(int size) {
            return new ReadStatisticsEntity[size];
        }
    };
}
