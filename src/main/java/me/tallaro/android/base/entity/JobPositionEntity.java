/*
 * Holds one job position's title and id; it has no setters and is passed between components as a
 * Parcelable.
 */
package me.tallaro.android.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class JobPositionEntity implements Parcelable {
    private String title;
    private int id;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public JobPositionEntity() {
    }

    /**
     * Reads the title, then the id, in the order writeToParcel writes them; the no-argument
     * constructor leaves both at their defaults, null and 0.
     */
    protected JobPositionEntity(Parcel in) {
        title = in.readString();
        id = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<JobPositionEntity> CREATOR = new Creator<JobPositionEntity>() {
        @Override
        public JobPositionEntity createFromParcel(Parcel in) {
            return new JobPositionEntity(in);
        }

        @Override
        public JobPositionEntity[] newArray(int size) {
            return new JobPositionEntity[size];
        }
    };
}
