/*
 * Parcelable record of one listed file: name, size, date string and path, plus selection, mark,
 * thumbnail, preview and sort fields, with plain getters and setters. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package me.tallaro.android.secretaries.common.util;

import android.os.Parcel;
import android.os.Parcelable;

public class AddFileInfo implements Parcelable {
    private String name;
    private long size;
    private String date;
    private boolean selected;
    private String path;
    /**
     * These three are public fields with no accessors, yet they are still written to and read from
     * the parcel.
     */
    public boolean hasThumbnail;
    public boolean hasPreview;
    public int sortIndex;
    private boolean marked;

    public AddFileInfo() {
    }

    /**
     * size is a boxed Long unboxed into the long field, so passing null throws
     * NullPointerException. marked and the public fields keep their defaults.
     */
    public AddFileInfo(String name, Long size, String date, boolean selected, String path) {
        this.name = name;
        this.size = size;
        this.date = date;
        this.selected = selected;
        this.path = path;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; booleans come back as bytes, any
     * nonzero value meaning true. Adding a field means adding it at the same position in both
     * methods.
     */
    protected AddFileInfo(Parcel in) {
        hasThumbnail = in.readByte() != 0;
        hasPreview = in.readByte() != 0;
        name = in.readString();
        size = in.readLong();
        date = in.readString();
        selected = in.readByte() != 0;
        path = in.readString();
        marked = in.readByte() != 0;
        sortIndex = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (hasThumbnail ? 1 : 0));
        dest.writeByte((byte) (hasPreview ? 1 : 0));
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeString(date);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(path);
        dest.writeByte((byte) (marked ? 1 : 0));
        dest.writeInt(sortIndex);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<AddFileInfo> CREATOR = new Creator<AddFileInfo>() {
        @Override
        public AddFileInfo createFromParcel(Parcel in) {
            return new AddFileInfo(in);
        }

        @Override
        public AddFileInfo[] newArray(int size) {
            return new AddFileInfo[size];
        }
    };

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }
}
