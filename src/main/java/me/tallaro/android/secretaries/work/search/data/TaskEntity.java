/*
 * Holds one task found by the work search and carries it between Android components as a
 * Parcelable. The parcel constructor and writeToParcel handle id, then title, in the same order,
 * and CREATOR is what the platform calls to rebuild an instance on the receiving side.
 */
package me.tallaro.android.secretaries.work.search.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One task found by the work search: its id (opens the task's detail page) and its title.
 */
public class TaskEntity implements Parcelable {

    private long id;
    private String title;

    public TaskEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; changing the order in one place but
     * not the other would misread the values.
     */
    protected TaskEntity(Parcel in) {
        id = in.readLong();
        title = in.readString();
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<TaskEntity> CREATOR = new Creator<TaskEntity>() {
        @Override
        public TaskEntity createFromParcel(Parcel in) {
            return new TaskEntity(in);
        }

        @Override
        public TaskEntity[] newArray(int size) {
            return new TaskEntity[size];
        }
    };
}
