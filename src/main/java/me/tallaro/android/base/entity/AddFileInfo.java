/*
 * Describes a file or folder in a file list, with its flags, name, time, size, path, download
 * progress and url, and carries it between components as a Parcelable. writeToParcel and the
 * Parcel constructor must write and read the nine fields in the same order and with the same
 * types, or every later field is read misaligned.
 */
package me.tallaro.android.base.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AddFileInfo implements Parcelable {
    private boolean folder;
    private boolean check;
    private String name;
    private String time;
    private long size;
    private String path;
    private int downloadProgress;
    /**
     * url and isSelected are public fields, yet they are still parcelled, at the end of the
     * sequence.
     */
    public String url;
    public boolean isSelected;

    public boolean isFolder() {
        return folder;
    }

    public void setFolder(boolean folder) {
        this.folder = folder;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getDownloadProgress() {
        return downloadProgress;
    }

    public void setDownloadProgress(int downloadProgress) {
        this.downloadProgress = downloadProgress;
    }

    public AddFileInfo() {
    }

    protected AddFileInfo(Parcel in) {
        // Booleans travel as one byte each, with any non-zero byte read as true.
        folder = in.readByte() != 0;
        check = in.readByte() != 0;
        name = in.readString();
        time = in.readString();
        size = in.readLong();
        path = in.readString();
        downloadProgress = in.readInt();
        url = in.readString();
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (folder ? 1 : 0));
        dest.writeByte((byte) (check ? 1 : 0));
        dest.writeString(name);
        dest.writeString(time);
        dest.writeLong(size);
        dest.writeString(path);
        dest.writeInt(downloadProgress);
        dest.writeString(url);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Required by Parcelable so the platform can read single instances and arrays back out of a
     * Parcel.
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
}
